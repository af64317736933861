// Stand-in for the Youdao online translation SDK (Translator): looks words up in a small English-Chinese word list shipped here; other input is reported not found. Nothing is sent.
package com.youdao.sdk.ydonlinetranslate;

import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.app.Language;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Translator {
    /** word|UK phonetic|US phonetic|explanations, separated by ';', meanings within one by '；'. */
    private static final String[] WORDS = {
            "apple|ˈæpl|ˈæpl|n. 苹果",
            "answer|ˈɑːnsə(r)|ˈænsər|n. 答案；回答;v. 回答",
            "beautiful|ˈbjuːtɪfl|ˈbjuːtɪfl|adj. 美丽的；漂亮的",
            "big|bɪɡ|bɪɡ|adj. 大的",
            "book|bʊk|bʊk|n. 书；书籍;v. 预订",
            "cat|kæt|kæt|n. 猫",
            "chinese|ˌtʃaɪˈniːz|ˌtʃaɪˈniːz|n. 汉语；中国人;adj. 中国的",
            "color|ˈkʌlə(r)|ˈkʌlər|n. 颜色",
            "computer|kəmˈpjuːtə(r)|kəmˈpjuːtər|n. 计算机；电脑",
            "day|deɪ|deɪ|n. 天；白天",
            "dog|dɒɡ|dɔːɡ|n. 狗",
            "eat|iːt|iːt|v. 吃",
            "english|ˈɪŋɡlɪʃ|ˈɪŋɡlɪʃ|n. 英语;adj. 英国的",
            "exam|ɪɡˈzæm|ɪɡˈzæm|n. 考试",
            "family|ˈfæməli|ˈfæməli|n. 家庭；家人",
            "friend|frend|frend|n. 朋友",
            "good|ɡʊd|ɡʊd|adj. 好的",
            "happy|ˈhæpi|ˈhæpi|adj. 快乐的；幸福的",
            "hello|həˈləʊ|həˈloʊ|int. 你好",
            "homework|ˈhəʊmwɜːk|ˈhoʊmwɜːrk|n. 家庭作业",
            "learn|lɜːn|lɜːrn|v. 学习；学会",
            "love|lʌv|lʌv|n. 爱;v. 爱；喜欢",
            "mistake|mɪˈsteɪk|mɪˈsteɪk|n. 错误",
            "music|ˈmjuːzɪk|ˈmjuːzɪk|n. 音乐",
            "question|ˈkwestʃən|ˈkwestʃən|n. 问题",
            "read|riːd|riːd|v. 读；阅读",
            "red|red|red|adj. 红色的;n. 红色",
            "run|rʌn|rʌn|v. 跑；奔跑",
            "school|skuːl|skuːl|n. 学校",
            "sentence|ˈsentəns|ˈsentəns|n. 句子",
            "small|smɔːl|smɔːl|adj. 小的",
            "student|ˈstjuːdnt|ˈstuːdnt|n. 学生",
            "study|ˈstʌdi|ˈstʌdi|v. 学习；研究;n. 研究",
            "teacher|ˈtiːtʃə(r)|ˈtiːtʃər|n. 教师；老师",
            "thank|θæŋk|θæŋk|v. 感谢",
            "time|taɪm|taɪm|n. 时间；次",
            "water|ˈwɔːtə(r)|ˈwɔːtər|n. 水",
            "word|wɜːd|wɜːrd|n. 单词；话",
            "world|wɜːld|wɜːrld|n. 世界",
            "write|raɪt|raɪt|v. 写；书写",
    };

    private final TranslateParameters parameters;

    private Translator(TranslateParameters parameters) {
        this.parameters = parameters;
    }

    public static Translator getInstance(TranslateParameters parameters) {
        return new Translator(parameters);
    }

    /** Looks the input up and reports to the listener on the main thread. */
    public void lookup(final String input, final String requestId, final TranslateListener listener) {
        final String query = input == null ? "" : input.trim();
        Language from = parameters == null ? null : parameters.getFrom();
        if (from == null) {
            from = isChinese(query) ? Language.CHINESE : Language.ENGLISH;
        }
        // Answers come only from the WORDS list, looked up on the calling thread before the post.
        // The Youdao online SDK instead sends the query to its translation service. Nothing is
        // sent here, so any word or phrase outside the list ends in NOT_FOUND.
        final Translate result = query.isEmpty() ? null
                : from == Language.CHINESE ? chineseToEnglish(query) : englishToChinese(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (query.isEmpty()) {
                    listener.onError(TranslateErrorCode.INPUT_PARAM_ILLEGAL, requestId);
                } else if (result == null) {
                    listener.onError(TranslateErrorCode.NOT_FOUND, requestId);
                } else {
                    listener.onResult(result, input, requestId);
                }
            }
        });
    }

    private static boolean isChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    private static Translate englishToChinese(String query) {
        String word = query.toLowerCase(Locale.US);
        for (String entry : WORDS) {
            String[] f = entry.split("\\|");
            if (f[0].equals(word)) {
                List<String> explains = Arrays.asList(f[3].split(";"));
                String first = explains.get(0);
                String meaning = first.substring(first.indexOf(' ') + 1).split("；")[0];
                return new Translate(query, f[1], f[2], explains, Collections.singletonList(meaning));
            }
        }
        return null;
    }

    private static Translate chineseToEnglish(String query) {
        List<String> words = new ArrayList<String>();
        for (String entry : WORDS) {
            String[] f = entry.split("\\|");
            for (String explain : f[3].split(";")) {
                List<String> meanings = Arrays.asList(explain.substring(explain.indexOf(' ') + 1).split("；"));
                if (meanings.contains(query) && !words.contains(f[0])) {
                    words.add(f[0]);
                }
            }
        }
        return words.isEmpty() ? null : new Translate(query, null, null, words, words);
    }
}
