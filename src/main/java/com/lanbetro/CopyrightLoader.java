package com.lanbetro;

import android.content.Context;

import java.util.ArrayList;

/**
 * 版权装载器
 * <p>
 * 遍历所有的版权数据提供者进行数据加载，并进行版权认证。数据不是来自 PayDataStore 时，按配置将其存储。
 * </p>
 * 
 */
public class CopyrightLoader {
    private static final String tag = CopyrightLoader.class.getSimpleName();

    /**
     * Set only after a successful validateCopyright; while non-null, loadCopyright returns 0 at
     * once without asking any provider.
     */
    private static CopyrightDocument copyright = null;

    public static int loadCopyright(Context context, PayInfo payInfo)
    {
        int merror = 0;
        if (copyright != null)
        {
            return 0;
        }
        
        ArrayList<PayDataProvider> chain = new ArrayList<PayDataProvider>();
        
        chain.add(new PayDataStore(context));
        chain.add(new ConfigResources());
        chain.add(new AuthService(context));
        
        merror = 0;
        for (PayDataProvider loader : chain)
        {
            try
            {
                String xml = loader.buildLinkData(context, payInfo);
                if (xml != null)
                {
                    merror = CopyrightLoader.validateCopyright(context, xml, loader, payInfo);
                    if (merror == 0)
                    {
                        break;
                    }
                }
            }
            catch (CopyrightException e)
            {
                LogProxy2.logWarn(tag, "load copyright failure: " + e.code);
                merror = e.code;
            }
        }
        // Returns 0 when a provider validates or when every provider yields null; otherwise the
        // code from the last failure.
        return merror;
    }
    
    /**
     * 解析并校验版权数据，成功时返回 0
     */
    private static int validateCopyright(Context context, String xml, PayDataProvider loader, PayInfo payInfo)
    {
        // 230 covers parse failures and 233 a failed verify; 0 is returned only after the document
        // is cached.
        int rtn = 230;
        CopyrightDocument doc = null;
        try
        {
            doc = CopyrightDocument.parse(xml);
            if (doc == null)
            {
                return rtn;
            }
        }
        catch (Exception ex)
        {
            LogProxy2.logError(tag, "copyright parse failed.", ex);
            return rtn;
        }
        
        boolean valid = CopyrightDocument.verify(xml, doc);
        if (!valid)
        {
            rtn = 233;
            LogProxy2.logWarn(tag, "copyright verify failed, code=" + rtn);
            return rtn;
        }
        
        LogProxy2.logInfo(tag, "Copyright validate success");
        // appid 不一致时仅给出警告，不视为失败
        if (!doc.appId.equals(payInfo.getAppId()) && !doc.appId.equals("100000000000"))
        {
            // Reached when the APPID differs from payInfo's and is not 100000000000; it only logs.
            LogProxy2.logWarn(tag, "appid not same: " + payInfo.getAppId() + " - " + doc.appId);
        }
        
        // 数据提供者不是 PayDataStore 并且配置允许进行存储，则存储版权数据
        if (!(loader instanceof PayDataStore) && BillingConfig.isLoaded())
        {
            // PayDataStore is first in loadCopyright's chain, so data saved here is tried first on
            // later loads. It is keyed by payInfo's app id and the BillingConfig IMSI.
            PayDataStore store = new PayDataStore(context);
            store.saveCopyright(payInfo.getAppId(), xml, BillingConfig.getImsi());
        }
        
        copyright = doc;
        rtn = 0;
        return rtn;
    }
    
    public static CopyrightDocument getCopyright()
    {
        return CopyrightLoader.copyright;
    }
}
