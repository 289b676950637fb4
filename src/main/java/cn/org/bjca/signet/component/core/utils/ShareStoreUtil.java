/*
 * Reads and writes string settings in two Android SharedPreferences stores: the default
 * preferences, which hold the older layout, and the named SIGNET_CONFIG store used now. updateData
 * moves old data into the new layout. It copies the seed value and the decrypted policy into the
 * named store, then parses the decrypted user list into MSSP IDs and registers each ID in the
 * database. Last, for every ID it copies per-user entries whose old key is a map prefix followed
 * by that ID. Values listed in encKeyMap pass through CalculateUtil.signetDecrypt first, while
 * plainKeyMap values are copied as stored.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.org.bjca.signet.component.core.bean.params.ParamUserRef;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ShareStoreUtil {

	private static final String SHARE_NAME = "SIGNET_CONFIG";
	public static final String SYMM_ENC_KEY = "SYMM_ENC_KEY";
	public static final String PIN_GEN_CERT = "PIN_GEN_CERT";

	public static final String CONFIG_FILE_VERSION = "CONFIG_FILE_VERSION";
	public static final String CONFIG_FILE_VERSION_NUM = "2.2.0";

	public static final String YWQ_DEVICE = "YWQ_DEVICE";
	public static final String APP_POLICY = "APP_POLICY";
	public static final String APP_ID = "APP_ID";
	public static final String OCR_CONFIG = "OCR_CONFIG";
	public static final String IMEI_CONFIG = "IMEI_CONFIG";
	public static final String PROJECT_SUFFIX = "PROJECT_SUFFIX";
	public static final String SHOW_PRIVACY_MODE = "SHOW_PRIVACY_MODE";
	public static final String USE_SELF_SIGN_CERT = "USE_SELF_SIGN_CERT";

	public static final String UPDATE_DATA_FROM_OLDVERSION = "UPDATE_DATA_FROM_OLDVERSION";
	public static final String UPDATE_DATA_FROM_OLDVERSION_FINISH = "UPDATE_DATA_FROM_OLDVERSION_FINISH";
	public static final String CURRENT_MSSP_ID = "CURRENT_MSSP_ID";
	public static final String PRIVACY_UPDATE_TIME = "PRIVACY_UPDATE_TIME";

	public static final String SERV_URL = "SERV_URL";
	public static final String SEED_RANDOM = "SEED_RANDOM";

	/**
	 * Both maps pair an old-store key prefix with a database field name and are filled inside
	 * updateData, so they are empty until it runs; repeat calls put the same pairs again.
	 * KEY_USER_NAME_INFO (plain) and KEY_USER_NAME (encrypted) both target _USER_NAME, and because
	 * the encrypted loop runs second, its update for that field comes after the plain one.
	 */
	public static final Map<String, String> plainKeyMap = new HashMap<>();
	public static final Map<String, String> encKeyMap = new HashMap<>();

	/**
	 * Migrates data stored by the old version (default shared preferences) into
	 * the new config file and the database, keyed by MSSP ID.
	 */
	public static void updateData(Context context) {
		encKeyMap.put("KEY_OFFLINE_LOGIN_RSA", "_RSA_OFFLINE_AUTH_RANDOM");
		encKeyMap.put("KEY_OFFLINE_LOGIN_SM2", "_SM2_OFFLINE_AUTH_RANDOM");
		encKeyMap.put("KEY_OFFLINE_SIGN_RSA", "_RSA_OFFLINE_SIGN_RANDOM");
		encKeyMap.put("KEY_OFFLINE_SIGN_SM2", "_SM2_OFFLINE_SIGN_RANDOM");
		encKeyMap.put("KEY_LOGIN_RSA", "_RSA_AUTH_RANDOM");
		encKeyMap.put("KEY_SIGN_RSA", "_RSA_SIGN_RANDOM");
		encKeyMap.put("KEY_LOGIN_SM2", "_SM2_AUTH_RANDOM");
		encKeyMap.put("KEY_SIGN_SM2", "_SM2_SIGN_RANDOM");
		encKeyMap.put("KEY_LOGIN_RANDOM", "_RANDOM_PIN");
		
		plainKeyMap.put("KEY_USER_NAME_INFO", "_USER_NAME");
		plainKeyMap.put("KEY_USER_IDNUM_INFO", "_ID_CARD_NUM");
	
		
		encKeyMap.put("KEY_FINGER_IV", "_FINGER_IV");
		encKeyMap.put("KEY_FINGER_ENC_RESULT", "_FINGER_ENC_RESULT");
		encKeyMap.put("KEY_ACCESS_TOKEN", "_TOKEN");
		encKeyMap.put("KEY_USER_NAME", "_USER_NAME");
		encKeyMap.put("KEY_SIGN_IMAGE", "_HANDWRITE_IMG");
		encKeyMap.put("KEY_USER_MOBILE", "_USER_PHONE");
		encKeyMap.put("CERT_OFFLINE_LOGIN_RSA", "_RSA_OFFLINE_AUTH_CERT");
		encKeyMap.put("CERT_OFFLINE_SIGN_RSA", "_RSA_OFFLINE_SIGN_CERT");

		encKeyMap.put("CERT_OFFLINE_LOGIN_SM2", "_SM2_OFFLINE_AUTH_CERT");
		encKeyMap.put("CERT_OFFLINE_SIGN_SM2", "_SM2_OFFLINE_SIGN_CERT");

		encKeyMap.put("RSA_LOGIN_CERT", "_RSA_AUTH_CERT");
		encKeyMap.put("RSA_SIGN_CERT", "_RSA_SIGN_CERT");

		encKeyMap.put("SM2_LOGIN_CERT", "_SM2_AUTH_CERT");
		encKeyMap.put("SM2_SIGN_CERT", "_SM2_SIGN_CERT");
		
		//parse data
		try {

			// The seed value is copied into the new store as it is, with no decryption.
			ShareStoreUtil.setInfo(context, SEED_RANDOM,
				ShareStoreUtil.getOldInfo(context, "KEY_SEED_RANDOM"));

			String policy = CalculateUtil.signetDecrypt(context, ShareStoreUtil.getOldInfo(context, "APP_POLICY"));
			ShareStoreUtil.setInfo(context, APP_POLICY, policy);
			
			String userList = CalculateUtil.signetDecrypt(context, ShareStoreUtil.getOldInfo(context, "KEY_USER_LIST"));
			// An empty user list ends the migration here, after the seed and policy are already
			// written, so no IDs or per-user entries are moved.
			if(StringUtil.isEmpty(userList))
				return;
			// Drops anything before the first "{". If there is no "{", indexOf gives -1, substring
			// throws, and the catch below ends the migration.
			userList = userList.substring(userList.indexOf("{"), userList.length());
			String[] userListArray;
			// Entries are JSON objects joined by "&&", e.g. "{a}&&{b}" gives two strings; a single
			// entry is wrapped in a one-element array.
			if(userList.contains("&&")){
				userListArray = userList.split("&&");
			}
			else {
				userListArray = new String[]{userList};
			}
			// insertMsspID is called once per list entry, duplicates included, but the set makes
			// the copy loops below run once per distinct ID.
			Set<String> msspIDSet = new HashSet<>();
			for(int i = 0; i < userListArray.length; i++) {

				ParamUserRef userRef = JsonUtil.json2Object(userListArray[i], ParamUserRef.class);

				CoreDataBaseDao.getDaoInstance(context).insertMsspID(userRef.getMsspID());

				msspIDSet.add(userRef.getMsspID());
			}

			for (String msspID : msspIDSet) {
				for (String plainKey : plainKeyMap.keySet()) {
					// The old key is prefix plus ID, e.g. "KEY_USER_IDNUM_INFO" with ID "m1" reads
					// "KEY_USER_IDNUM_INFOm1". An absent key yields the default from getOldInfo.
					CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, plainKeyMap.get(plainKey), ShareStoreUtil.getOldInfo(context, plainKey + msspID));
				}
			}

			for (String msspID : msspIDSet) {
				for (String encKey : encKeyMap.keySet()) {
					CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, encKeyMap.get(encKey), CalculateUtil.signetDecrypt(context,ShareStoreUtil.getOldInfo(context, encKey + msspID)));
				}
			}

		} catch (Exception e) {
			// Any failure stops the rest of the migration. Entries already written stay, and the
			// caller is not told.
			e.printStackTrace();
		}

	}

	public static void setOldInfo(Context context, String key, String value) {
		SharedPreferences.Editor sharedata = PreferenceManager.getDefaultSharedPreferences(context).edit();
		sharedata.putString(key, value);
		// commit writes synchronously, so the value is stored before this method returns.
		sharedata.commit();
	}

	public static String getOldInfo(Context context, String key) {
		// A missing key yields a newly created empty string rather than null.
		String config = PreferenceManager.getDefaultSharedPreferences(context).getString(key, new String());
		return config;
	}

	public static void setInfo(Context context, String key, String value) {
		// Mode 0 is Context.MODE_PRIVATE, so the store is private to the app.
		SharedPreferences.Editor sharedata = context.getSharedPreferences(
				SHARE_NAME, 0).edit();
		sharedata.putString(key, value);
		sharedata.commit();
	}

	public static String getInfo(Context context, String key) {
		String config = context.getSharedPreferences(
				SHARE_NAME, 0).getString(key, "");
		return config;
	}

	/**
	 * Same lookup as the two-argument form, but the caller picks the value returned for an absent
	 * key.
	 */
	public static String getInfo(Context context, String key, String defaultValue) {
		String config = context.getSharedPreferences(
				SHARE_NAME, 0).getString(key, defaultValue);
		return config;
	}

}
