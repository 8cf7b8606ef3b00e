package com.peltavex;

/**
 * String resource ids, app_name 0x7f070000 through UMNewReplyHint 0x7f07013c. Each field is an int
 * id, never the text itself. Code needs getString or an equivalent to obtain the characters.
 * Concatenating the field into a String yields digits, not the message. Because javac copies these
 * constants into their users, a rebuild of every referencing class is needed whenever the values
 * change.
 */
public final class R$string
{

    public static final int AccuracyRate = 2131165419;
    public static final int AudioException = 2131165411;
    public static final int AudioFileNotFound = 2131165409;
    public static final int AudioIsOff = 2131165343;
    public static final int AudioIsOn = 2131165344;
    public static final int AudioTimeout = 2131165410;
    public static final int ChooseAShareClient = 2131165374;
    public static final int NotLoginTip = 2131165389;
    /**
     * PlayFor10, PlayFor15 and PlayFor30 are 2131165340 to 2131165342. Map choices to them by
     * field; the digits in the names are not values that can be computed from the ids.
     */
    public static final int PlayFor10 = 2131165340;
    public static final int PlayFor15 = 2131165341;
    public static final int PlayFor30 = 2131165342;
    public static final int RecommendContent = 2131165194;
    public static final int SoundIsFault = 2131165388;
    /**
     * The UM-prefixed names keep their own capitalisation, and references must spell them exactly.
     */
    public static final int UMContentTooLong = 2131165474;
    public static final int UMDeleteFeedback = 2131165495;
    public static final int UMDeleteMsg = 2131165497;
    public static final int UMDeleteThread = 2131165493;
    public static final int UMEmptyFbNotAllowed = 2131165473;
    public static final int UMFbList_ListItem_State_Fail = 2131165478;
    public static final int UMFbList_ListItem_State_ReSend = 2131165475;
    public static final int UMFbList_ListItem_State_Resending = 2131165477;
    public static final int UMFbList_ListItem_State_Sending = 2131165476;
    public static final int UMFb_Atom_State_Fail = 2131165479;
    public static final int UMFb_Atom_State_Resending = 2131165481;
    public static final int UMFb_Atom_State_Sending = 2131165480;
    public static final int UMFeedbackContent = 2131165486;
    public static final int UMFeedbackConversationTitle = 2131165484;
    public static final int UMFeedbackGoBack = 2131165488;
    public static final int UMFeedbackGotIt = 2131165489;
    public static final int UMFeedbackListTitle = 2131165483;
    public static final int UMFeedbackSeeDetail = 2131165490;
    public static final int UMFeedbackSummit = 2131165487;
    public static final int UMFeedbackTitle = 2131165485;
    public static final int UMFeedbackUmengTitle = 2131165482;
    public static final int UMNewReplyAlertTitle = 2131165492;
    public static final int UMNewReplyFlick = 2131165498;
    public static final int UMNewReplyHint = 2131165500;
    public static final int UMNewReplyTitle = 2131165499;
    public static final int UMResendFeedback = 2131165496;
    public static final int UMViewFeedback = 2131165494;
    public static final int UMViewThread = 2131165491;
    /**
     * Every *SetKey field is a string id as well. Where a key string is needed, fetch the text
     * from the resources first; using the int itself, or its decimal form, gives a different key
     * from the resource text.
     */
    public static final int aboutSetKey = 2131165240;
    public static final int aboutWordgames = 2131165269;
    public static final int accountError = 2131165299;
    public static final int accountIsEmpty = 2131165195;
    public static final int account_login = 2131165325;
    public static final int account_login_fail = 2131165327;
    public static final int activate_account = 2131165223;
    public static final int activate_msg = 2131165224;
    public static final int addAsRawword = 2131165415;
    public static final int addRawwordSuccess = 2131165330;
    public static final int allChoose = 2131165400;
    public static final int androidWord = 2131165187;
    /**
     * Lowest string id, 2131165184 = 0x7f070000.
     */
    public static final int app_name = 2131165184;
    public static final int autoAudioOff = 2131165355;
    public static final int autoAudioOn = 2131165354;
    public static final int autoOpenAudio = 2131165254;
    public static final int autoOpenAudioOff = 2131165256;
    public static final int autoOpenAudioOn = 2131165255;
    public static final int autoOpenAudioSetKey = 2131165231;
    public static final int autoOpenStudyAudio = 2131165257;
    public static final int autoOpenStudyAudioOff = 2131165259;
    public static final int autoOpenStudyAudioOn = 2131165258;
    public static final int autoOpenStudyAudioSetKey = 2131165232;
    public static final int autoRemind = 2131165244;
    public static final int autoRemindOff = 2131165246;
    public static final int autoRemindOn = 2131165245;
    public static final int autoRemindSetKey = 2131165227;
    public static final int autoSync = 2131165251;
    public static final int autoSyncOff = 2131165253;
    public static final int autoSyncOn = 2131165252;
    public static final int autoSyncRawword = 2131165248;
    public static final int autoSyncRawwordOff = 2131165250;
    public static final int autoSyncRawwordOn = 2131165249;
    public static final int autoSyncRawwordSetKey = 2131165229;
    public static final int autoSyncSetKey = 2131165230;
    public static final int beginRecite = 2131165406;
    public static final int book_select = 2131165294;
    public static final int book_unitsize = 2131165281;
    public static final int book_wordcount = 2131165282;
    public static final int bookfinish = 2131165437;
    public static final int booklist = 2131165461;
    public static final int booksCount = 2131165435;
    public static final int brightnessSet = 2131165261;
    public static final int brightnessSetKey = 2131165233;
    public static final int brightnessSetSummary = 2131165262;
    public static final int byLangs = 2131165463;
    public static final int byTheme = 2131165464;
    public static final int cancel = 2131165349;
    public static final int cantAddWords = 2131165466;
    /**
     * R$drawable.changebook is an image id, 2130837544. Only this field resolves to text.
     */
    public static final int changebook = 2131165353;
    public static final int checkUpdate = 2131165275;
    public static final int checkUpdateSetKey = 2131165239;
    public static final int checkUpdateSummary = 2131165276;
    public static final int chooseBook = 2131165307;
    public static final int chooseWordHint = 2131165404;
    public static final int chooseWord_title = 2131165426;
    public static final int choose_word_tip = 2131165315;
    public static final int choosebook_hint = 2131165453;
    public static final int clearing = 2131165385;
    public static final int clickLockUnitHint = 2131165401;
    public static final int clickLockUnitHintForNouser = 2131165402;
    /**
     * nodata is 2131165284 and hasdata 2131165285, the reverse of their declaration order. Choose
     * between them by name, never by comparing values.
     */
    public static final int config_setdefaultitem_hasdata = 2131165285;
    public static final int config_setdefaultitem_nodata = 2131165284;
    public static final int config_setting_cancel = 2131165338;
    public static final int config_setting_msg1 = 2131165334;
    public static final int config_setting_msg2 = 2131165335;
    public static final int config_setting_ok1 = 2131165336;
    public static final int config_setting_ok2 = 2131165337;
    public static final int confirm = 2131165348;
    public static final int confirmpswIsEmpty = 2131165197;
    public static final int connectFail = 2131165444;
    public static final int continueRecite = 2131165407;
    public static final int continueUnzip = 2131165446;
    public static final int copyrightAtHJ = 2131165189;
    public static final int createWordTable = 2131165470;
    public static final int deleteAudio = 2131165441;
    public static final int deleteBook = 2131165442;
    public static final int deleteDBFileSetKey = 2131165236;
    public static final int deleteFail = 2131165347;
    public static final int deleteFileSetKey = 2131165235;
    public static final int deleteHintMessage = 2131165458;
    public static final int deleteHintTitle = 2131165457;
    public static final int deleteRawwordSuccess = 2131165331;
    public static final int deleteSuccess = 2131165346;
    public static final int deleteWordTable = 2131165471;
    public static final int details_title = 2131165328;
    public static final int dialog_account = 2131165291;
    public static final int dialog_cancel = 2131165287;
    public static final int dialog_ok = 2131165286;
    public static final int dialog_password = 2131165292;
    public static final int dialog_remember = 2131165293;
    public static final int dict_hint = 2131165303;
    public static final int displaySet = 2131165260;
    public static final int downLoad = 2131165368;
    public static final int downloadAudio = 2131165443;
    public static final int downloadBookFinishHint = 2131165459;
    public static final int downloadBookFinishHintWifi = 2131165460;
    public static final int downloadFail = 2131165448;
    public static final int downloadStandardVersion = 2131165468;
    public static final int emailFormatIsIncorrect = 2131165202;
    public static final int emailIsEmpty = 2131165198;
    public static final int feedback = 2131165271;
    public static final int feedbackSetKey = 2131165237;
    public static final int feedbackSummary = 2131165272;
    public static final int fileDownCompleted = 2131165445;
    public static final int fileDownNotCompleted = 2131165447;
    public static final int firstTimerunning = 2131165387;
    public static final int free_use = 2131165290;
    public static final int getUpdate = 2131165452;
    public static final int getVersionCode = 2131165367;
    public static final int go_on_test = 2131165329;
    public static final int goback = 2131165392;
    public static final int goonNext = 2131165416;
    public static final int goto_homepage = 2131165352;
    public static final int hadRem = 2131165311;
    public static final int handleOfflineWordTable = 2131165469;
    public static final int happy_word = 2131165317;
    public static final int hint_addChoosenWord = 2131165361;
    public static final int hjdict = 2131165326;
    public static final int listen_tip = 2131165339;
    public static final int loadBookListFail = 2131165462;
    public static final int loading = 2131165283;
    public static final int loginSuccess = 2131165298;
    public static final int menu_options = 2131165333;
    public static final int moreFunApps = 2131165274;
    public static final int networkIsUnavailable = 2131165296;
    public static final int newestVersion = 2131165365;
    public static final int nextOne = 2131165425;
    public static final int nextTime = 2131165313;
    public static final int nightMode = 2131165263;
    public static final int nightModeOff = 2131165265;
    public static final int nightModeOn = 2131165264;
    public static final int nightModeSetKey = 2131165234;
    public static final int noEnoughSpace = 2131165449;
    public static final int noReviewWord = 2131165378;
    public static final int noUnitsData = 2131165465;
    public static final int noWordNeedToReview = 2131165422;
    public static final int noWordYouSearch = 2131165362;
    public static final int no_selected_item = 2131165318;
    public static final int nobooksyousearch = 2131165454;
    public static final int notRem = 2131165312;
    /**
     * The four notification_* ids are 2131165190 to 2131165193, but not in name order; done is the
     * lowest.
     */
    public static final int notification_doing = 2131165193;
    public static final int notification_done = 2131165190;
    public static final int notification_fail = 2131165191;
    public static final int notification_reviewCount = 2131165371;
    public static final int offlineSync = 2131165467;
    public static final int onDeleting = 2131165350;
    public static final int onDownloading = 2131165351;
    public static final int onRecovering = 2131165432;
    public static final int onRegistering = 2131165204;
    public static final int onStudying = 2131165456;
    public static final int onVerifying = 2131165205;
    public static final int onlysyncForHJUser = 2131165405;
    public static final int passwordIsEmpty = 2131165196;
    public static final int passwordIsEqual = 2131165200;
    public static final int phoneIsEmpty = 2131165199;
    public static final int pleaseChoose = 2131165363;
    public static final int pleaseFreeBlocks = 2131165439;
    public static final int pleaseInputVerifyCode = 2131165201;
    public static final int pleaseMountSDCard = 2131165438;
    public static final int pleaseRegisterForBook = 2131165455;
    public static final int pleaseSyncDB = 2131165428;
    public static final int pleaseWait = 2131165302;
    public static final int please_register_for_unlock = 2131165321;
    public static final int progress_loading_bookitems = 2131165295;
    public static final int quit_content_tip = 2131165186;
    public static final int rawword = 2131165418;
    public static final int rawwordAlreadyExist = 2131165332;
    public static final int rawwordBook = 2131165308;
    public static final int rawwordHint = 2131165408;
    public static final int rawwordReview = 2131165310;
    public static final int rawwordSync = 2131165306;
    public static final int reciteFinish = 2131165414;
    public static final int reciteListIsEmpty = 2131165356;
    public static final int reciteTimeSet = 2131165242;
    public static final int recite_finish = 2131165360;
    public static final int recite_result_info = 2131165319;
    public static final int recite_result_info_nologin = 2131165320;
    public static final int recite_result_review = 2131165322;
    /**
     * Field names such as recite_result_sunccess, syncronizing and setNerworkForSound are used
     * exactly as spelled, and any reference must match them.
     */
    public static final int recite_result_sunccess = 2131165323;
    public static final int recommendMore = 2131165420;
    public static final int recommendMoreApps = 2131165273;
    public static final int recommendMoreSetKey = 2131165238;
    public static final int recoverDefaultSet = 2131165267;
    public static final int recoverDefaultSetSummary = 2131165268;
    public static final int recoverFail = 2131165434;
    public static final int recoverSet = 2131165266;
    public static final int recoverSuccess = 2131165433;
    public static final int register = 2131165289;
    public static final int registerByEmail = 2131165206;
    public static final int registerByPhone = 2131165207;
    /**
     * register_account also exists in R$id as a view id, 2131558555. This field is the label text.
     */
    public static final int register_account = 2131165208;
    public static final int register_account_hint = 2131165209;
    public static final int register_back = 2131165222;
    public static final int register_confirm = 2131165218;
    public static final int register_confirm_psw = 2131165212;
    public static final int register_confirm_psw_hint = 2131165213;
    public static final int register_congrats = 2131165221;
    public static final int register_email = 2131165214;
    public static final int register_email_hint = 2131165215;
    public static final int register_msg_verifyCode = 2131165219;
    public static final int register_password = 2131165210;
    public static final int register_password_hint = 2131165211;
    public static final int register_phone = 2131165216;
    public static final int register_phone_hint = 2131165217;
    public static final int register_verify = 2131165220;
    public static final int requestFailAndWait = 2131165373;
    public static final int reviewCount = 2131165423;
    public static final int reviewFinish = 2131165375;
    public static final int reviewListIsEmpty = 2131165357;
    public static final int reviewTime = 2131165424;
    public static final int reviewTimeSet = 2131165247;
    public static final int reviewTimeSetKey = 2131165228;
    public static final int review_count_tip = 2131165316;
    public static final int review_result_sunccess = 2131165324;
    public static final int sdcardRemove = 2131165440;
    public static final int sdcardUnavailable = 2131165369;
    public static final int setNerworkForSound = 2131165297;
    public static final int setting = 2131165309;
    public static final int sign_in = 2131165288;
    /**
     * slogan_statement1 to slogan_statement4 are 2131165277 to 2131165280. List all four fields
     * explicitly rather than stepping from the first id.
     */
    public static final int slogan_statement1 = 2131165277;
    public static final int slogan_statement2 = 2131165278;
    public static final int slogan_statement3 = 2131165279;
    public static final int slogan_statement4 = 2131165280;
    public static final int soundIsNull = 2131165359;
    public static final int startExperience = 2131165472;
    public static final int startRecite = 2131165304;
    public static final int startReview = 2131165305;
    public static final int stillRemain = 2131165412;
    public static final int studyListIsEmpty = 2131165358;
    public static final int study_back = 2131165395;
    public static final int study_continue = 2131165397;
    public static final int study_know = 2131165393;
    public static final int study_next = 2131165390;
    public static final int study_prev = 2131165391;
    public static final int study_start = 2131165399;
    public static final int study_test = 2131165396;
    public static final int study_tip = 2131165394;
    public static final int study_word_test = 2131165398;
    public static final int suggestDownLoadNewVersion = 2131165372;
    public static final int sureDelete = 2131165345;
    public static final int sureRecover = 2131165431;
    public static final int sureToDeleteThisWord = 2131165386;
    public static final int syncFail = 2131165380;
    public static final int syncRawword = 2131165376;
    public static final int syncRawwordHint = 2131165377;
    public static final int syncSuccess = 2131165379;
    public static final int syncUnitHint = 2131165403;
    public static final int syncWithoutLogin = 2131165381;
    public static final int syncronizing = 2131165382;
    public static final int syncronizingOffLine = 2131165384;
    public static final int syncronizingWordTable = 2131165383;
    public static final int testTimeout = 2131165429;
    public static final int testWrong = 2131165430;
    public static final int timeOut = 2131165300;
    public static final int timeSetKey = 2131165225;
    public static final int timeoutPleaseCheckNetword = 2131165364;
    public static final int unitOrder = 2131165436;
    public static final int unitnum = 2131165314;
    public static final int unzipFailed = 2131165451;
    public static final int unzipFinished = 2131165450;
    public static final int updateFail = 2131165192;
    public static final int updateSoftware = 2131165366;
    public static final int urlUnavailable = 2131165370;
    public static final int userGuide = 2131165270;
    public static final int userGuideSetKey = 2131165241;
    public static final int verifyCodeIsWrong = 2131165203;
    public static final int verifying = 2131165301;
    public static final int version = 2131165188;
    public static final int warmHint = 2131165427;
    public static final int word = 2131165417;
    public static final int wordCountSet = 2131165243;
    public static final int wordCountSetKey = 2131165226;
    public static final int wordgames_settings = 2131165185;
    public static final int wordsLearn = 2131165421;
    public static final int wordsNeedToReview = 2131165413;

    public R$string()
    {
    }
}
