/*
 * Names the SQLite table and the columns shared by CoreDatabaseHelper, which creates them, and
 * CoreDataBaseDao, which reads and writes them; the value of each column constant is the same as
 * its own identifier.
 */
package cn.org.bjca.signet.component.core.database;

public class DataBaseConsts {
    /**
     * 本地用户信息表名称
     */
    public static final String TABLE_NAME = "userinfos";

    /**
     * Primary key of the table and the id that every DAO method uses to select rows.
     */
    public static final String _MSSP_ID = "_MSSP_ID";

    public static final String _TOKEN = "_TOKEN";

    /**
     * The random and PIN columns, like the user name, ID number and phone columns, go through
     * signetEncrypt and signetDecrypt in the DAO.
     */
    public static final String _RSA_SIGN_RANDOM = "_RSA_SIGN_RANDOM";

    public static final String _RSA_AUTH_RANDOM = "_RSA_AUTH_RANDOM";

    public static final String _SM2_SIGN_RANDOM = "_SM2_SIGN_RANDOM";

    public static final String _SM2_AUTH_RANDOM = "_SM2_AUTH_RANDOM";

    public static final String _RANDOM_PIN = "_RANDOM_PIN";

    /**
     * These four certificate columns are the only ones the policy checks in localHasRecord and
     * getUserList ever require; the offline certificate columns below are not checked.
     */
    public static final String _RSA_SIGN_CERT = "_RSA_SIGN_CERT";

    public static final String _RSA_AUTH_CERT = "_RSA_AUTH_CERT";

    public static final String _SM2_SIGN_CERT = "_SM2_SIGN_CERT";

    public static final String _SM2_AUTH_CERT = "_SM2_AUTH_CERT";

    public static final String _HANDWRITE_IMG = "_HANDWRITE_IMG";

    public static final String _USER_NAME = "_USER_NAME";

    public static final String _ID_CARD_NUM = "_ID_CARD_NUM";

    public static final String _USER_PHONE = "_USER_PHONE";

    public static final String _FINGER_IV = "_FINGER_IV";

    public static final String _FINGER_ENC_RESULT = "_FINGER_ENC_RESULT";

    public static final String _RSA_OFFLINE_SIGN_RANDOM = "_RSA_OFFLINE_SIGN_RANDOM";

    public static final String _RSA_OFFLINE_AUTH_RANDOM = "_RSA_OFFLINE_AUTH_RANDOM";

    public static final String _SM2_OFFLINE_SIGN_RANDOM = "_SM2_OFFLINE_SIGN_RANDOM";

    public static final String _SM2_OFFLINE_AUTH_RANDOM = "_SM2_OFFLINE_AUTH_RANDOM";


    public static final String _RSA_OFFLINE_SIGN_CERT = "_RSA_OFFLINE_SIGN_CERT";

    public static final String _RSA_OFFLINE_AUTH_CERT = "_RSA_OFFLINE_AUTH_CERT";

    public static final String _SM2_OFFLINE_SIGN_CERT = "_SM2_OFFLINE_SIGN_CERT";

    public static final String _SM2_OFFLINE_AUTH_CERT = "_SM2_OFFLINE_AUTH_CERT";

    /**
     * Present in onCreate, and also added by onUpgrade for databases below schema version 2.
     */
    public static final String _PRIVACY_READ_STATUS = "_PRIVACY_READ_STATUS";

}
