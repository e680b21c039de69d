/*
 * Provides the constants shared by user-system code: log tags, JSON key names, and enums for
 * platforms, operation identifiers, status codes and pay types. UserSystemBase implements this
 * interface, so its subclasses use these names unqualified.
 */
package com.veltevio.jni.usersystem;

public interface UserSystemConfig {

	int    CHANNEL_ID_LENGTH = 6;
	String LOGD_TAG = "Flamingo US Debug";
	String LOGE_TAG = "Flamingo US Error";

	/**
	 * Keys are matched exactly and are case-sensitive. KEY_TOKEN_KEY ("tokenkey") and
	 * KEY_LOGIN_TOKEN_KEY ("tokenKey") differ only in case and are distinct keys.
	 */
	String KEY_ROLE_INFO        = "roleinfo";
	String KEY_USER_ID          = "userid";
	String KEY_SERVER_ID        = "serverid";
	String KEY_ROLE_ID          = "roleid";
	String KEY_ZONE_ID          = "zoneid";
	String KEY_ROLE_NAME        = "rolename";
	String KEY_ZONE_NAME        = "zonename";
	String KEY_ROLE_LEVEL       = "rolelevel";
	String KEY_SERVER_NAME      = "servername";
	String KEY_TOKEN_KEY        = "tokenkey";
	String KEY_CUSTOM_JSON      = "customjson";

	String KEY_PRODUCT_NAME     = "productname";
	String KEY_DESCRIPTION      = "description";
	String KEY_AMOUNT           = "amount";
	String KEY_CP_ID            = "cpid";
	String KEY_APP_ID           = "appid";
	String KEY_APP_KEY          = "appkey";
	String KEY_DEBUG_MODE       = "debug";
	String KEY_APP_PARAMS       = "appparams";
	String KEY_CUSTOM_INFO      = "custominfo";
    
    String KEY_NOTIFY_URL       = "notifyurl";
	/**
	 * The login user name is read under the short key "name", not under a "username"-style key.
	 */
	String KEY_LOGIN_USER_NAME  = "name";
	String KEY_LOGIN_TOKEN_KEY  = "tokenKey";
	String KEY_LOGIN_AUTH_CODE  = "acode";
	String KEY_LOGIN_US_TYPE    = "us_type";

	String KEY_APP_IDS          = "appids";

	String KEY_PRODUCT_ID       = "productid";
	String KEY_GOLD             = "gold";
	String KEY_ITEM_INFO        = "iteminfo";
	/**
	 * The purchase outcome is stored under the generic key "result".
	 */
	String KEY_PURCHASE_RESULT  = "result";
	String KEY_ORDER_ID         = "orderid";
	String KEY_SECRET_KEY       = "seckey";
    String KEY_UPDATE_ADDRESS   = "updateaddress";

	/**
	 * Contains one constant per platform. BaseActivity compares UserSystemManager.mUserSystemType
	 * with kUserSystemBaidu to decide whether to stop push notifications on resume and switch them
	 * to background on stop.
	 */
	enum UserSystemType {
		
		kUserSystemNone,
		kUserSystemUC,		//UC游戏中心
		kUserSystemCoco,	//酷派
		kUserSystemWDJ,		//豌豆荚
		kUserSystem360,		//360
		kUserSystemBaidu,	//百度
		kUserSystemBaiduDuoku,//百度多酷
		kUserSystemBaiduas,
		kUserSystemMi,		//小米
		kUserSystemAnZhi,	//安智
		kUserSystemJiFeng,	//机锋
		kUserSystemYingYongHui,		//应用汇
		kUserSystem3G,		//3G
		kUserSystemPPTV,	//PPTV
		kUserSystemSinaGame, 	//新浪游戏
		kUserSystemOppo ,		//oppo游戏中心
		kUserSystemHuaWei,      //华为
		kUserSystemBaoRuan,
		kUserSystemThunder,     //迅雷
		kUserSystemBaiduGame,   //百度游戏
		kUserSystemDownJoy,     //当乐网
		kUserSystemLenovo,      //联想
		kUserSystemOupeng,      //欧朋
		kUserSystemMumayi,		//木蚂蚁
		kUserSystemSougou,		//搜狗
		kUserSystemAndrly91,
		kUserSystemUucun,
		kUserSystemXY,
		kUserSystemAm,
		kUserSystemYl,
		kUserSystemMzyw,
		kUserSystemVivo,		//Vivo
		kUserSystemMz,			//魅族
		kUserSystemLewan,		//乐玩
		kUserSystemHaima,		//海马
		kUserSystemSyg,
		kUserSystemAnFan,
		kUserSystemShuyou,
		kUserSystemKuGou,	    //酷狗
		kUserSystemAiYouXi,		//爱游戏
		kUserSystemAiQiYi,		//爱奇艺
		kUserSystemLewan2,		//乐玩2
		kUserSystemYingYongbao,	//应用宝
		kUserSystemJu,
		kUserSystemLyzhyyb,
		kUserSystemQixiazi,
		kUserSystemShoumeng,//手盟
		kUserSystemWanjingyou,
		kUserSystemChlhyd,
		kUserSystemHiubox,
		kUserSystemXiangtong,
		/**
		 * kUserSystemXy and kUserSystemXY differ only in case and are separate constants with
		 * different ordinals.
		 */
		kUserSystemXy,
		kUserSystemSj49you,
		kUserSystemShenqi,
		kUserSystemJodo,
		kUserSystemLeshi,//乐视
		kUserSystemBsj,
		kUserSystemZhangyue,//掌阅
		kUserSystemKoreat,//韩国t store
		kUserSystemKoreag,//韩国google play
		kUserSystemKorean,
		kUserSystemFengyu,
		kUserSystemYumi,
		kUserSystemLwBaidu,//乐玩-百度
		kUserSystemWoGame,//联通沃游戏
		kUserSystemAnqu,//安趣
		kUserSystemLyqc,
		kUserSystemKf,
		kUserSystemLyqcMzyw,
		kUserSystemLengjing,
		kUserSystemHwlyzh,//流游转华为平台
		kUserSystemAnzhilyzh,//流游转安智平台
		kUserSystemVivolyzh,  //流游转vivo平台
		kUserSystemLyzhUc,     //UC流游
		kUserSystemHaomeng,
		kUserSystemXingyun,     //流游转星云
		kUserSystemNgames,
		/**
		 * It is kept last, so its ordinal equals the number of constants before it. A new platform
		 * must be inserted above it, and inserting anywhere shifts the ordinals of every later
		 * constant.
		 */
		kUserSystemCount
	}

	/**
	 * Most constants mirror methods of UserSystemBase, such as initialisation, login, logout, user
	 * center, update, pay types and purchase. Their declaration order fixes their ordinals.
	 */
	enum UserSystemNativeInterface {
		kUserSystemNativeInit,
		kUserSystemNativeLogin,
		kUserSystemNativeLogout,
		kUserSystemNativeHasUserCenter,
		kUserSystemNativeOpenUserCenter,
		kUserSystemNativeUpdate,
		kUserSystemNativeGetPayType,
		kUserSystemNativePurchase,
		kUserSystemNativeNotify,
		kUserSystemNativeJoyStick
	}

	/**
	 * These cover success, failure, user cancellation and a call made before initialisation.
	 */
	enum UserSystemStatusCode {
		kUserSystemStatusSuccess,	// 成功
		kUserSystemStatusFail,		// 失败
		kUserSystemStatusCancel,	// 取消
		kUserSystemStatusNotInit	// 没有初始化
	}

	/**
	 * UserSystemBase starts every adapter with kPayTypeDefault. Adapters report the types they
	 * support through getSupportPayType.
	 */
	enum UserSystemPayType {		// 支付方式
		kPayTypeDefault,			// 默认支付方式
		kPayTypeCoco,				// 酷派
        kPayTypeChinaMobile,	   	// 移动
		kPayTypeChinaTelecom,    	// 电信
  		kPayTypeChinaUnicom,     	// 联通
		kPayTypeAlipayQuick,	    // 支付宝快捷支付
		kPayTypeAlipayWap,       	// 支付宝移动版
		kPayTypeUnionPay,        	// 银联
		/**
		 * This marks the end of the list, so its ordinal equals the number of pay types declared
		 * before it.
		 */
		kPayTypeMaxCount         	// 最大数
	}
}
