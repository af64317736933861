// Stand-in for the Youdao translation SDK's result (Translate): the word, its phonetics, explanations and translations.
package com.youdao.sdk.ydtranslate;

import java.util.List;

public class Translate {
    private final String query;
    private final String ukPhonetic;
    private final String usPhonetic;
    private final List<String> explains;
    private final List<String> translations;

    public Translate(String query, String ukPhonetic, String usPhonetic, List<String> explains, List<String> translations) {
        this.query = query;
        this.ukPhonetic = ukPhonetic;
        this.usPhonetic = usPhonetic;
        this.explains = explains;
        this.translations = translations;
    }

    public String getQuery() {
        return query;
    }

    public String getUkPhonetic() {
        return ukPhonetic;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public List<String> getExplains() {
        return explains;
    }

    public List<String> getTranslations() {
        return translations;
    }
}
