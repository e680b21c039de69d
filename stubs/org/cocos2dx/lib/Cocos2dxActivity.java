package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity, which hosts the native game and draws the whole
 * screen. Here it is a plain Activity, so that the game's Java layer can run without the engine.
 */
public class Cocos2dxActivity extends Activity {
}
