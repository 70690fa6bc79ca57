/*
 * Maps Android dangerous-permission names and permission-group names to integer request codes, and
 * filters permission lists against that same table. A fixed array lists each group followed by its
 * member permissions. An entry's position plus 101 is its request code, and the constants in
 * RequectCodes repeat those values. getPermissionsRequectCodes looks up each name through
 * getPermissionsNum, checkPermissions keeps only names found in the table, and
 * getManifestPermissions reads the app's own requested permissions from the package manager. One
 * lazily created instance serves all callers.
 */
package com.dramerio.model.thridpart.grant;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsUtils {

    private static final String TAG = "__fanlin:" + PermissionsUtils.class.getSimpleName();

    /**
     * Order is significant because request codes are derived from positions here. Inserting or
     * removing an entry shifts every later code and puts RequectCodes out of step with the table.
     * Each group constant sits directly before its member permissions.
     */
    private static String[] mPermissions = new String[]{
            // CALENDAR
            // define the dangerous permissions to be requested
            Manifest.permission_group.CALENDAR,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,

            // CAMERA
            // define the dangerous permissions to be requested
            Manifest.permission_group.CAMERA,
            Manifest.permission.CAMERA,

            // CONTACTS
            Manifest.permission_group.CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,

            // LOCATION
            // define the dangerous permissions to be requested
            Manifest.permission_group.LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

            // MICROPHONE
            // define the dangerous permissions to be requested
            Manifest.permission_group.MICROPHONE,
            Manifest.permission.RECORD_AUDIO,

            // PHONE
            // define the dangerous permissions to be requested
            Manifest.permission_group.PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            "android.permission"+"."+
                    "PROCESS_OUTGOING_CALLS",

            // SENSORS
            // define the dangerous permissions to be requested
            Manifest.permission_group.SENSORS,
            Manifest.permission.BODY_SENSORS,

            // SMS
            // define the dangerous permissions to be requested
            Manifest.permission_group.SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS,
            "android.permission.READ_CELL_BROADCASTS",

            // STORAGE
            // define the dangerous permissions to be requested
            Manifest.permission_group.STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };

    private static PermissionsUtils mInstance = null;

    /**
     * The instance is built on the first call and reused afterwards, and the private constructor
     * prevents any other instance from being made.
     */
    public static PermissionsUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsUtils();
        }
        return mInstance;
    }

    private PermissionsUtils() {

    }

    /**
     * Performs a linear scan that returns the first matching index, or -1. Because the comparison
     * calls equals on the table entry, a null argument simply returns -1 rather than throwing.
     */
    public int getPermissionsNum(String permission) {

        for (int i = 0; i < mPermissions.length; i++) {
            if (mPermissions[i].equals(permission)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Returns null for a null array. Otherwise it returns an array of the same length and order as
     * the input, so codes[i] always belongs to permissions[i].
     */
    public int[] getPermissionsRequectCodes(String[] permissions) {
        if (permissions == null) {
            return null;
        }

        int[] codes = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {

            String p = permissions[i];
            int n = getPermissionsNum(p);
            // Request code is the table index plus 101, e.g. READ_CALENDAR at index 1 gives 102. A
            // value not in the table gives -1.
            codes[i] = n >= 0 ? n + 101 : -1;
        }
        return codes;
    }


    /**
     * Keeps the input's order and any duplicates, and drops names missing from the table,
     * including nulls. An empty input, or one with no known names, yields an empty array rather
     * than null.
     */
    public String[] checkPermissions(String[] permissions) {
        if (permissions == null) {
            return null;
        }

        List<String> listPermissions = Arrays.asList(mPermissions);
        List<String> validePermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (listPermissions.contains(permission)) {
                validePermissions.add(permission);
            }
        }
        return validePermissions.toArray(new String[validePermissions.size()]);
    }


    /**
     * If the package lookup fails, the error is logged and an empty array is returned. An app that
     * requests no permissions also gets an empty array, because requestedPermissions is then null
     * and the copy loop is skipped.
     */
    public synchronized String[] getManifestPermissions(final Activity activity) {
        PackageInfo packageInfo = null;
        List<String> list = new ArrayList<String>(1);
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "A problem occurred when retrieving permissions", e);
        }
        if (packageInfo != null) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String perm : permissions) {
                    list.add(perm);
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }


    /**
     * Holds constant request codes equal to the table index plus 101, so GROUP_CALENDAR at index 0
     * is 101 and WRITE_EXTERNAL_STORAGE at index 33 is 134.
     */
    public class RequectCodes {

        public static final int GROUP_CALENDAR = 101;
            public static final int READ_CALENDAR = 102;
            public static final int WRITE_CALENDAR = 103;

        public static final int GROUP_CAMERA = 104;
            public static final int CAMERA = 105;

        public static final int GROUP_CONTACTS = 106;
        public static final int READ_CONTACTS = 107;
        public static final int WRITE_CONTACTS = 108;
        public static final int GET_ACCOUNTS = 109;

        public static final int GROUP_LOCATION = 110;
            public static final int ACCESS_FINE_LOCATION = 111;
            public static final int ACCESS_COARSE_LOCATION = 112;

        public static final int GROUP_MICROPHONE = 113;
            public static final int RECORD_AUDIO = 114;

        /**
         * PHONE is the largest group: indices 14 through 21 map to codes 115 through 122, the last
         * being the permission whose name is built by string concatenation.
         */
        public static final int GROUP_PHONE = 115;
        public static final int READ_PHONE_STATE = 116;
        public static final int CALL_PHONE = 117;
        public static final int READ_CALL_LOG = 118;
        public static final int WRITE_CALL_LOG = 119;
        public static final int ADD_VOICEMAIL = 120;
        public static final int USE_SIP = 121;
        public static final int PROCESS_OUTGOING_CALLS = 122;

        public static final int GROUP_SENSORS = 123;
            public static final int BODY_SENSORS = 124;

        public static final int GROUP_SMS = 125;
        public static final int SEND_SMS = 126;
        public static final int RECEIVE_SMS = 127;
        public static final int READ_SMS = 128;
        public static final int RECEIVE_WAP_PUSH = 129;
        public static final int RECEIVE_MMS = 130;
        public static final int READ_CELL_BROADCASTS = 131;


        public static final int GROUP_STORAGE = 132;
            public static final int READ_EXTERNAL_STORAGE = 133;
            public static final int WRITE_EXTERNAL_STORAGE = 134;

        /**
         * CAMERA2 has no table entry, so getPermissionsRequectCodes never returns 135.
         */
        public static final int CAMERA2 = 135;

    }

}
