/*
 * Holds the app's shared constants and its process-wide mutable state as static fields and nested
 * static classes. Final fields fix the pieces of a request: server base URLs, action query
 * fragments, form parameter keys, HTTP status codes and request codes. Non-final fields act as
 * global variables that any screen can read or overwrite, such as sign-up values gathered across
 * steps or tab flags. ConnectionManager writes statusMessage here whenever its status message is
 * set. The mutable fields live as long as the process, and this class has no reset method, so
 * values from an earlier flow stay until some code overwrites them.
 */
package com.belvitor.constant;

import android.os.Environment;

import org.json.JSONObject;

public class MBConstants {
    public static final String DEVICE_TYPE="Android";
    /**
     * Shared slots that stay null until a caller assigns them. statusMessage is written by
     * ConnectionManager.setStatusMsg, so it mirrors the last status message set there.
     */
    public static String jobId, contractorId, statusMessage;
    /**
     * Shared string slots that all start empty except scale, which starts as "bad". Readers should
     * treat "" as not yet set.
     */
    public static String timming1 = "", timming2 = "", timming3 = "", timming4 = "", quality1 = "", quality2 = "", quality3 = "", scale = "bad", value1 = "", value2 = "";
    /**
     * A single JSONObject created when the class loads and shared by every user of the field.
     * Values one caller puts into it are seen by all others until they are removed.
     */
    public static JSONObject jsonObject2 = new JSONObject();
    /**
     * Starts true, so the first check after launch sees that the news feed should be requested.
     */
    public static boolean shouldNewsFeedCall=true;
    public static final String MOBILE_APPLICATION_ID="ManaBitas-Android";
    public static final String GOOGLE_PROJ_ID ="YOUR_GOOGLE_PROJECT_ID";

    /**
     * Holds the current location suggestion text, which is empty until a caller sets it.
     */
    public static class Location{
        public static String SUGGESTION="";
    }

    public static class NotificationResponseValues{

    }
    public static class Emoji{
        public static String feelingText ="";
    }
	
	  /**
	   * Each action constant is a query fragment meant to follow a base URL that already ends in
	   * "?". For example, SERVER_BASE_URL + LOG_IN yields ".../services.php?action=login". Any
	   * further parameters must be appended with "&".
	   */
	  public static class ServerCalls {

        public static final String SERVER_BASE_URL = "https://service.example/services/services.php?";
        /**
         * A second host with the same path; callers choose which base URL to pair with an action
         * such as SETTINGS.
         */
        public static final String SERVER_BASE_URL_SETTINGS = "https://mobile-service.example/services/services.php?";


        public static final String LOG_IN             = "action=login";
        public static final String NEWS_FEED          = "action=getuserwall";
        public static final String POSTS_PG           = "action=posts_pg";
        public static final String PASSWORD_RESET_KEY = "action=password_reset_key";
        public static final String FORGET_PASSWORD = "action=forget_password";
        public static final String CREATE_NEW_POST    = "action=publish_post";
        public static final String POST_REACTION      = "action=post_reaction";
        public static final String GET_NOTIFICATIONS  = "action=notifications";
        public static final String GET_NOTIFICATIONS_COUNT  = "action=unread_notifications";
        public static final String DELETE_NOTIFICATIONS  = "action=delete_notifications";
        public static final String SEARCH  = "action=search";
        public static final String GET_PROFILE  = "action=user_profile";

        public static final String UPLOAD_FILE = "action=upload_file";
        public static final String UPLOAD_ID_CARD = "action=post_id_card";
        public static final String UPDATE_PROFILE = "action=update_profile";
        public static final String UPDATE_COVER = "action=update_cover";
        public static final String UPDATE_PASSWORD = "action=update_password";
        public static final String REPORT_POST = "action=report";
        public static final String GET_POST_COMMENT = "action=get_comments";
        public static final String ADD_POST_COMMENT = "action=post_comment";
        public static final String FRIENDS_SUGGESTIONS = "action=suggested_friends";
        public static final String FRIEND_REQUESTS = "action=friend_requests";
        public static final String USER_CONNECT = "action=user_connect";
        /**
         * These two are complete URLs rather than action fragments, so they must not be joined to
         * a base URL.
         */
        public static final String TERMS_CONDITIONS = "http://www.google.com";
        public static final String PRIVACY_POLICY = "http://www.google.com";
        public static final String EMAIL_SUGGESTIONS = "action=check_mana_email";
        public static final String GET_SINGLE_POST = "action=single_post";
        public static final String EMOJIS =  "action=emojis";
        public static final String CREATE_PAGE =  "action=create_pg";
        public static final String GET_PAGE_CATEGORY =  "action=page_cats";
        public static final String PAGE_DESC =  "action=page_desc";
        public static final String GROUP_DESC =  "action=group_desc";
        public static final String CREATE_GROUP =  "action=create_pg";
        public static final String GET_LIKED_PAGES =  "action=user_pages";
        public static final String GET_JOINED_GROUPS =  "action=user_groups";
        public static final String GET_FRIENDS =  "action=user_friends";
        public static final String SIGN_UP =  "action=signup";
        public static final String LOCATIONS_LIST =  "action=locations";
        public static final String SETTINGS =  "action=settings";

        public static final String USER_AGENT_STRING = "Mozilla/5.0 (X11; Linux i686) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.63 Safari/537.31";
    }

    /**
     * Holds two separate code sets. CREATE_POST, SHARE_NOW_POST and SHARE_FAN_BUDDY_POST (10 to
     * 12) say how a post is being made, while TEXT to LOCATION (0 to 3) say what kind of content
     * it has.
     */
    public static class PostItems{
        /**
         * Mutable and never initialised here, so it reads 0 (the value of TEXT) until something
         * assigns it.
         */
        public static int CURRENT_TYPE;

        /**
         * Mutable, and starts at 10, the same value as CREATE_POST.
         */
        public static int POST_TYPE = 10;
        public static final String LOCATION_BITMAP_KEY = "location_bitmap";

        public static final int CREATE_POST = 10;
        public static final int SHARE_NOW_POST = 11;
        public static final int SHARE_FAN_BUDDY_POST = 12;

        public static final int TEXT = 0;
        public static final int IMAGE = 1;
        public static final int VIDEO = 2;
        public static final int LOCATION = 3;
    }


    /**
     * Form keys for login. The strings are sent to the server exactly as written, so changing a
     * value changes the request itself.
     */
    public static class LogInParams {
        public static final String MANA_EMAIL       = "mana_email";
        public static final String PHONE            = "phone";
        public static final String USERNAME         = "username";
        public static final String EMAIL            = "email";
        public static final String PASSWORD         = "password";
    }

    public static class IDCardParams {
        public static final String DATA         = "userIdCard";
        public static final String USER_ID      = "userID";
    }

    /**
     * Key names for the sign-up form; the matching values are collected in SignUpValue below.
     */
    public static class SignUpParams {
        public static final String USERNAME         = "username";
        public static final String PASSWORD         = "password";
        public static final String EMAIL            = "email";
        public static final String CUSTOM_EMAIL            = "custome_email";
        public static final String FIRST_NAME       = "first_name";
        public static final String LAST_NAME        = "last_name";
        public static final String PHONE            = "phone";
        public static final String GENDER           = "gender";
        public static final String DOB_DAY          = "dob_day";
        public static final String DOB_MONTH        = "dob_month";
        public static final String DOB_YEAR         = "dob_year";
        public static final String COUNTRY          = "country";
        public static final String PROVINCE         = "province";
        public static final String CITY             = "city";
    }

    /**
     * Keys for the email suggestion request; its name and username keys use the same strings as
     * the sign-up form.
     */
    public static class EmailSuggestionParams {
        public static final String FIRST_NAME       = "first_name";
        public static final String LAST_NAME        = "last_name";
        public static final String USERNAME         = "username";
        public static final String MANA_EMAIL         = "mana_email";
    }

    /**
     * Mutable holders that collect sign-up input; they all start empty and keep their contents
     * until overwritten.
     */
    public static class SignUpValue {
        public static String USERNAME       = "";
        public static String PASSWORD       = "";
        public static String EMAIL          = "";
        public static String FIRST_NAME     = "";
        public static String LAST_NAME      = "";
        public static String NICK_NAME      = "";
        public static String PHONE          = "";
        public static String GENDER         = "";
        public static String DOB_DAY        = "";
        public static String DOB_MONTH      = "";
        public static String DOB_YEAR       = "";
        public static String COUNTRY        = "";
        public static String PROVINCE       = "";
        public static String CITY           = "";
        public static String CUSTOM_EMAIL       = "";
    }

    /**
     * The reset token is sent under the key "reset_key", not under a key named token.
     */
    public static class ForgotPasswordParams {
        public static final String EMAIL            = "email";
        public static final String PASSWORD         = "password";
        public static final String TOKEN			= "reset_key";
    }

    /**
     * Mutable holders for the password-reset flow, empty until a screen fills them.
     */
    public static class ForgotPasswordValues {
        public static String EMAIL      = "";
        public static String PASSWORD   = "";
        public static String TOKEN		= "";
    }

    /**
     * A separate set of sign-up holders arranged by form field rather than by request parameter.
     * For example, DATE_OF_BIRTH is one string here, while SignUpValue splits it into day, month
     * and year.
     */
    public static class SignUp {
        public static String MANABITAS_NAME = "";
        public static String PASSWORD       = "";
        public static String CONFIRM_PASSWORD = "";
        public static String EMAIL          = "";
        public static String FIRST_NAME     = "";
        public static String LAST_NAME      = "";
        public static String NICK_NAME      = "";
        public static String PHONE_NUM      = "";
        public static String GENDER         = "";
        public static String DATE_OF_BIRTH  = "";
        public static String LOCATION       = "";
    }

    public static class ServerResponeValues {

        public static final String RESPONSE_ERROR_MESSAGE = "HGErrorMessage";
    }

    public static class ServerConstants {
        /**
         * Standard HTTP status codes; STATUS_OK has the same value as SUCCESS_CODE below.
         */
        public static class StatusResponseCodes {
            public static final int STATUS_BAD_REQUEST = 400;
            public static final int STATUS_UNAUTHORIZED = 401;
            public static final int STATUS_NOT_FOUND = 404;
            public static final int STATUS_409 = 409;
            public static final int STATUS_FORBIDDEN = 403;
            public static final int STATUS_OK = 200;
            public static final int STATUS_500 = 500;
        }
    }

    /**
     * Alert kinds as small ints from 0 to 2, so one value selects the alert style.
     */
    public static class ALERTS_TYPES {
        public static final int CUSTOM_ALERT    = 0;
        public static final int SUCCESS_ALERT   = 1;
        public static final int EXCEPTION_ALERT = 2;
    }

    /**
     * Notification kinds are strings, not ints, so they must be compared with equals against the
     * received value.
     */
    public static class NOTIFICATION_TYPES {
        public static final String NOTIFICATION_DROP_OFF   = "1";
        public static final String NOTIFICATION_SEARCH   = "2";
    }

    /**
     * Relative folder names under external storage. APP_CACHE and TEMP_CACHE are different
     * folders, and only TEMP_CACHE is turned into a full path here.
     */
    public static final String APP_CACHE = "ManaBitas/Cache";
    public static final String EXTERNAL_FILE_PATH = "temp.jpg";
    private static final String TEMP_CACHE = "ManaBitas/Temp";
    /**
     * Request codes for picking media. The four values 1 to 4 are distinct, so a result handler
     * can tell camera from file and photo from video.
     */
    public static final int PICK_PIC_FROM_FILE = 2;
    public static final int PICK_PIC_FROM_CAMERA = 1;
    public static final int PICK_VIDEO_FROM_CAMERA = 3;
    public static final int PICK_VIDEO_FROM_FILE = 4;
    /**
     * Computed once when the class loads, as the storage root, then "/", then TEMP_CACHE. With a
     * root of /sdcard the result is /sdcard/ManaBitas/Temp. A later change of root is not picked
     * up.
     */
    public static final String EXTERNAL_FILE_PHOTO_DIRECTORY = Environment.getExternalStorageDirectory() + "/" + TEMP_CACHE;

    public static final int WAIT_SPLASH = 2000;
    /**
     * Same value as StatusResponseCodes.STATUS_OK.
     */
    public static  final  int SUCCESS_CODE = 200;

    /**
     * These values sit outside the 1 to 4 range of the pick codes, so results for them cannot be
     * mistaken for media picks.
     */
    public static class RequestCodes {
        public static final int GALLERY_REQUEST_CODE = 124;
        public static final int FB_REQUEST_CODE = 64206;
    }

    /**
     * Process-wide UI flags. IS_MANABI and SHOULD_BACK start true and the rest start false. Any
     * screen may flip them, so their value at a given moment depends on which code wrote last.
     */
    public static class Tab {
        public static boolean IS_MANABI         = true;
        public static boolean TAB_ONE_CLICK     = false;
        public static boolean TAB_TWO_CLICK     = false;
        public static boolean TAB_THREE_CLICK   = false;
        public static boolean IS_PAISES   = false;
        public static boolean IS_PROVINCIAS   = false;
        public static boolean SHOULD_BACK = true;
        public static boolean SHOULD_RESUME = false;
    }
}
