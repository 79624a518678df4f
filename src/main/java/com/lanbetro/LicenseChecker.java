/*
 * Finds and validates a license text for the current session by trying a local store, a bundled
 * resource and an HTTP service in that order, and caches the first license that passes.
 * verifyCopyright parses the text with LicenseFile, checks both signatures and the app id, and on
 * success may write the text to the local store. The cached license is a static field shared by
 * all callers and is exposed through getCurrentLicense.
 */
package com.lanbetro;

import android.content.Context;

import java.util.ArrayList;

public class LicenseChecker {
    private static final String TAG = LicenseChecker.class.getSimpleName();
    private static LicenseFile currentLicense = null;

    /**
     * Returns 0 at once when a license is already cached. Otherwise each checker that yields text
     * is verified, the first code 0 ends the search, and a later failure's code replaces an
     * earlier one.
     */
    public static int checkLicense(Context context, PayInfo session){
        
        int code = 0;

        if (currentLicense == null) {
            ArrayList<AuthApi> checkers = new ArrayList<AuthApi>();
            checkers.add(new LocalAuthChecker(context));
            checkers.add(new ResourceLoader());
            checkers.add(new HttpAuthApi(context));

            for (AuthApi checker : checkers) {
                String copyright = checker.getCopyright(context, session);
                
                if (copyright != null) {
                    code = verifyCopyright(context, copyright, checker, session);
                    if (code == 0) {
                        return code;
                    }
                }
            }
        }

        return code;
    }

    private static int verifyCopyright(Context context, String copyright, AuthApi checker, PayInfo session) {
        LicenseFile license = null;
        // 230 marks text that could not be parsed, and 233 marks a signature or app id mismatch.
        int code = 230;
        try {
            license = LicenseFile.parseLicense(copyright);
            if (license == null) {
                return code;
            }
        } catch (Exception e) {
            // log error message
            LogProxy.errorWithException(TAG, "copyright parse failed.", e);
            
            return code;
        }

        if (!LicenseFile.verify(copyright, license)) {
            code = 233;
            LogProxy.warn(TAG, "copyright verify failed, code=233");
        } else {
            LogProxy.debug(TAG, "Copyright validate success");

            // appid not match
            if (
                !license.appId.equals(session.getAppId())
                &&
                !license.appId.equals("100000000000")
                ) {
                // A license whose appId is 100000000000 skips this branch and is accepted for any
                // session app id.
                LogProxy.warn(TAG, "appid not same: " + session.getAppId() + " - " + license.appId);
                code = 233;
            } else {
                code = 0;
    
                // 如果不是从本地文件加载，则保存到本地文件
                if (!(checker instanceof LocalAuthChecker) && 
                    BillingConfig.isLoaded()) 
                {
                    (new LocalAuthChecker(context)).saveCopyright(
                        session.getAppId(), copyright, BillingConfig.getImsi());
                }
                
                currentLicense = license;
            }
        }
        
        return code;
    }    

    public static LicenseFile getCurrentLicense() {
        return currentLicense;
    }
}
