/*
 * Turns a bitrate string, "700" or "1000", into a quality label for display: Chinese when
 * LanguageUtils reports "zh", English otherwise. Any other input gets the 700 label. One lazily
 * created instance serves all callers.
 */
package com.dramerio.view.view.opengl;

import com.dramerio.model.thridpart.utils.LanguageUtils;

public class RateConfigure {
    private static final String RATE_700 = "700";
    private static final String RATE_1000 = "1000";
    private static final String NAME_700 = "流畅";
    private static final String NAME_700_EN = "FL";
    private static final String NAME_1000 = "高清";
    private static final String NAME_1000_EN = "HD";

    private static RateConfigure instance;

    private RateConfigure() {
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static RateConfigure getInstance() {
        if (null == instance) {
            instance = new RateConfigure();
        }
        return instance;
    }

    /**
     * Calling equals on the constant keeps a null srate from throwing. Null and unknown values
     * fall through to the 700 label.
     */
    public String configureRate(String srate) {
        if (RATE_700.equals(srate)) {
            return "zh".equals(LanguageUtils.getInstance().obtainLanguage()) ? NAME_700 : NAME_700_EN;
        } else if (RATE_1000.equals(srate)) {
            return "zh".equals(LanguageUtils.getInstance().obtainLanguage()) ? NAME_1000 : NAME_1000_EN;
        }
        return "zh".equals(LanguageUtils.getInstance().obtainLanguage()) ? NAME_700 : NAME_700_EN;
    }

    /**
     * Returns the label of the opposite rate: "700" gives the 1000 label, "1000" gives the 700
     * label, and anything else gives the 700 label.
     */
    public String getOtherRate(String srate) {
        if (RATE_700.equals(srate)) {
            return "zh".equals(LanguageUtils.getInstance().obtainLanguage()) ? NAME_1000 : NAME_1000_EN;
        } else if (RATE_1000.equals(srate)) {
            return "zh".equals(LanguageUtils.getInstance().obtainLanguage()) ? NAME_700 : NAME_700_EN;
        }
        return "zh".equals(LanguageUtils.getInstance().obtainLanguage()) ? NAME_700 : NAME_700_EN;
    }

    /**
     * Any exception, such as a null array or an out-of-range currentIndex, yields the 700 label.
     * For {"700","1000"}, index 1 gives the 1000 label and index 2 gives the fallback.
     */
    public String configureRate(String[] rates, int currentIndex) {
        try {
            return configureRate(rates[currentIndex]);
        } catch (Exception e) {
        }
        return "zh".equals(LanguageUtils.getInstance().obtainLanguage()) ? NAME_700 : NAME_700_EN;
    }
}
