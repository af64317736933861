/*
 * Turns a word lookup into the rows of a RecyclerView, from one of two sources picked by type: a
 * Youdao Translate result when type is 102, or an EnglishToChineseResponse when it is 101. For the
 * response source, parseWordData picks one entry and splits its description and example text into
 * the descriptions list and the paired English and Chinese example lists. getItemCount and
 * bindResultViewHolder then map each row position onto those lists. Every row uses one layout, and
 * setVisibleLayout shows one of its five sections per row. updateData swaps the inputs and parses
 * again.
 */
package com.valdarex.appstudentclient.modules.worldtool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.worldtool.EnglishToChineseResponse;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.youdao.sdk.ydtranslate.Translate;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class WordToolLookUpResultAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private String query;
    /**
     * 101 renders from response, 102 renders from translator, and any other value makes
     * getItemCount return 0.
     */
    private int type;
    private EnglishToChineseResponse response;
    /**
     * Read only when type is 102, in both binding and counting.
     */
    private Translate translator;
    /**
     * Lines of the selected entry's description, filled by parseWordData; each one fills a row
     * just after the word row.
     */
    private ArrayList<String> descriptions = new ArrayList<>();
    /**
     * Kept the same length as chineseExamples, because parseExample adds to both lists together;
     * entry k of each comes from the same example segment.
     */
    private ArrayList<String> englishExamples = new ArrayList<>();
    private ArrayList<String> chineseExamples = new ArrayList<>();
    /**
     * Position in response.getData() of the entry being shown; it stays 0 when no entry's word
     * equals query.
     */
    private int selectedIndex = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createResultViewHolder; viewType is
        // ignored, so there is a single holder type.
        bindResultViewHolder((ResultViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResultViewHolder(parent, viewType);
    }

    /**
     * Parses straight away when response data is present, so getItemCount is correct before the
     * first bind.
     */
    public WordToolLookUpResultAdapter(String query, Context context, int type, Translate translator, EnglishToChineseResponse response) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.query = query;
        this.type = type;
        this.response = response;
        this.translator = translator;
        if (this.response != null && this.response.getData() != null) {
            parseWordData();
        }
    }

    /**
     * Resets all three lists and selectedIndex first, so calling it again through updateData does
     * not add to the previous word's rows.
     */
    private void parseWordData() {
        selectedIndex = 0;
        descriptions.clear();
        chineseExamples.clear();
        englishExamples.clear();
        // Takes the first entry whose word equals query exactly, case-sensitive; later duplicates
        // are ignored.
        for (int i = 0; i < this.response.getData().size(); i++) {
            if (query.equals(this.response.getData().get(i).getWord())) {
                selectedIndex = i;
                break;
            }
        }
        if (this.response.getData().get(selectedIndex).getDesc() != null && !"".equals(this.response.getData().get(selectedIndex).getDesc())) {
            // Newlines are removed before splitting, so the split indexes refer to the flattened
            // text.
            String desc = this.response.getData().get(selectedIndex).getDesc().replace("\n", "");
            if (desc != null && !"".equals(desc)) {
                // Each description runs from one split index to the next, and the last one runs to
                // the end. For example, indexes {0, 5, 12} on a 20-character desc give [0,5),
                // [5,12) and [12,20). A single index keeps the whole desc, and null adds nothing.
                int[] index = DateUtils2.findSplitIndexes(desc);
                if (index != null) {
                    if (index.length > 1) {
                        for (int i = 0; i < index.length; i++) {
                            if (i == index.length - 1) {
                                descriptions.add(desc.substring(index[i], desc.length()));
                            } else {
                                descriptions.add(desc.substring(index[i], index[i + 1]));
                            }
                        }
                    } else {
                        descriptions.add(desc);
                    }
                }

            }
        }
        if (this.response.getData().get(selectedIndex).getExample() != null && !"".equals(this.response.getData().get(selectedIndex).getExample())) {
            parseExample(this.response.getData().get(selectedIndex).getExample());
        }
    }

    /**
     * Does not call notifyDataSetChanged, so refreshing the list is left to the caller. With a
     * null response or null data, the parsed lists keep their previous content.
     */
    public void updateData(String query, int type, Translate translator, EnglishToChineseResponse response) {
        this.query = query;
        this.type = type;
        this.response = response;
        this.translator = translator;
        if (this.response != null && this.response.getData() != null) {
            parseWordData();
        }
    }

    public ResultViewHolder createResultViewHolder(ViewGroup parent, int viewType){
        ResultViewHolder holder = new ResultViewHolder(inflater.inflate(R.layout.item_word_tool_look_up_result, parent, false));
        return holder;
    }

    public void bindResultViewHolder(ResultViewHolder holder, final int position){
        if (type == 102) {
            if (position == 0) {
                setVisibleLayout(holder, 0);
                // Row 0 shows the translator's query and phonetics; the phonetic line appears only
                // when both the UK and US values are non-empty, with UK first.
                holder.query.setText(translator.getQuery());
                if (translator.getUsPhonetic() != null && !"".equals(translator.getUsPhonetic()) && translator.getUkPhonetic() != null && !"".equals(translator.getUkPhonetic())) {
                    holder.phonetic.setVisibility(View.VISIBLE);
                    holder.phonetic.setText("英["+translator.getUkPhonetic()+"]  "+ "美[" +translator.getUsPhonetic()+"]");
                }else{
                    holder.phonetic.setVisibility(View.GONE);
                }
            } else if (translator.getExplains() != null && position >= 1 && position < translator.getExplains().size() + 1) {
                setVisibleLayout(holder, 1);
                holder.textType2.setText(translator.getExplains().get(position - 1));
            } else if (translator.getTranslations() != null && position >= 1 && position < translator.getTranslations().size() + 1) {
                setVisibleLayout(holder, 1);
                holder.textType2.setText(translator.getTranslations().get(position - 1));
            } else if(translator.getExplains() != null && position == translator.getExplains().size() + 1){
                setVisibleLayout(holder, 2);
            } else if (translator.getTranslations() != null && position == translator.getTranslations().size() + 1) {
                setVisibleLayout(holder, 2);
            }
        } else if (type == 101) {
            if (position == 0) {
                setVisibleLayout(holder, 0);
                // Without data, the word row falls back to the raw query and has no phonetic line.
                if (this.response == null || this.response.getData() == null) {
                    holder.query.setText(query);
                    holder.phonetic.setVisibility(View.GONE);
                    return;
                }
                holder.query.setText(this.response.getData().get(selectedIndex).getWord());
                if (this.response.getData().get(selectedIndex).getSound() != null && !"".equals(this.response.getData().get(selectedIndex).getSound())) {
                    holder.phonetic.setVisibility(View.VISIBLE);
                    holder.phonetic.setText(this.response.getData().get(selectedIndex).getSound());
                } else {
                    holder.phonetic.setVisibility(View.GONE);
                }
            } else if (position >= 1 && position < descriptions.size() + 1) {
                setVisibleLayout(holder, 1);
                holder.textType2.setText(descriptions.get(position - 1));
            }else if (position == descriptions.size() + 1) {
                setVisibleLayout(holder, 2);
            } else if (position == descriptions.size() + 2) {
                setVisibleLayout(holder, 3);
            } else if (position >= descriptions.size() + 3) {
                setVisibleLayout(holder, 4);
                // Matches are found case-insensitively, and each span covers query.length()
                // characters starting at a match in the original-case sentence.
                ArrayList<Integer> indexArray = findMatchIndexes(query, englishExamples.get(position - descriptions.size() - 3));
                if(indexArray != null && indexArray.size()>0){
                    SpannableString spannableString = new SpannableString(englishExamples.get(position - descriptions.size() - 3));
                    for(Integer index : indexArray){
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.world_result_light)), index, index + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.exampleEnglish.setText(spannableString);
                }else{
                    holder.exampleEnglish.setText(englishExamples.get(position - descriptions.size() - 3));
                }
                holder.exampleChinese.setText(chineseExamples.get(position - descriptions.size() - 3));
            }
        }
    }

    @Override
    public int getItemCount() {
        // 102 count: one word row, one row per explanation (or per translation when explains is
        // null), and the closing row. Both lists null means no rows.
        if(type == 102){
            if(translator.getExplains() != null){
                return translator.getExplains().size() + 2;
            }else if(translator.getTranslations() != null){
                return translator.getTranslations().size() + 2;
            }else{
                return 0;
            }
        }else if(type == 101){
            // 101 count: word row, descriptions, and the third section always; the fourth section
            // and the examples only when any example was parsed. So d = 2 with 3 examples gives 3
            // + 3 + 2 = 8.
            int num = 0;
            if(englishExamples.size() == 0){
                num = 2;
            }else{
                num = englishExamples.size() + 3;
            }
            if (descriptions.size() > 0) {
                num = num + descriptions.size();
            }
            return num;
        }else{
            return 0;
        }
    }

    /**
     * Lowercases both strings, so "Apple" is found in "an apple"; the positions are offsets into
     * the lowercased content.
     */
    private ArrayList<Integer> findMatchIndexes(String query,String content){
        ArrayList<Integer> indexArray = new ArrayList<>();
        query = query.toLowerCase();
        content = content.toLowerCase();
        // indexOf of an empty string matches at every offset, so an empty query returns no matches
        // instead of looping.
        if (query.length() == 0) {
            return indexArray;
        }
        // search from one past the previous match so overlapping matches are still found
        int index = content.indexOf(query);
        while (index != -1) {
            indexArray.add(index);
            index = content.indexOf(query, index + 1);
        }
        return indexArray;
    }

    /**
     * Splits numbered example text into segments on the markers "2.", "3.", and so on, then cuts
     * each segment into English and Chinese at its first Chinese character. It adds to the lists
     * without clearing them, which relies on parseWordData having just cleared them.
     */
    private void parseExample(String example){
        // Drops the first two characters before splitting: "1.go 去2.went 去了" becomes "go 去2.went
        // 去了".
        example = example.substring(2, example.length());
        ArrayList<String> split = new ArrayList<>();
        // The loop stops at the first number whose marker no longer splits the text; String.split
        // drops trailing empty pieces, so a marker at the very end does not count.
        for (int i = 2; example.split(Pattern.quote(i + ".")).length > 1; i++) {
            String[] array = example.split(Pattern.quote(i + "."));
            // When the marker occurs more than once, pieces are joined back while the piece ends
            // in a Chinese character, limited by the piece count and by the next piece being
            // non-empty. The joined pieces 0 to num become one segment, and the rest, rejoined
            // with the marker, becomes the text for the next number. If the first piece is empty,
            // nothing changes for that number.
            if (array.length > 2) {
                if (array[0].length() > 0) {
                    int num = 0;
                    String last = array[0].substring(array[0].length() - 1);
                    while (DateUtils2.isChinese(last) && num < array.length - 2 && array[num + 1].length() > 0) {
                        num = num + 1;
                        last = array[num].substring(array[num].length() - 1);
                    }
                    StringBuffer after = new StringBuffer();
                    for (int j = 0; j < num + 1; j++) {
                        if (j == num) {
                            after.append(array[j]);
                        } else {
                            after.append(array[j] + i + ".");
                        }
                    }
                    split.add(after.toString());
                    after = new StringBuffer();
                    for (int j = num + 1; j < array.length; j++) {
                        if (j == array.length - 1) {
                            after.append(array[j]);
                        } else {
                            after.append(array[j] + i + ".");
                        }
                    }
                    example = after.toString();
                }
            } else {
                split.add(array[0]);
                example = array[1];
            }
        }
        // Whatever remains after the last marker is the final segment.
        split.add(example);
        for (String string : split) {
            for (int i = 0; i < string.length(); i++) {
                // A segment with no Chinese character adds nothing to either list, which keeps the
                // two lists the same length. One leading space is stripped from the English part.
                if (DateUtils2.isChinese(string.charAt(i))) {
                    if(" ".equals(string.substring(0, 1))){
                        englishExamples.add(string.substring(1, i));
                    }else{
                        englishExamples.add(string.substring(0, i));
                    }
                    chineseExamples.add(string.substring(i, string.length()));
                    break;
                }
            }
        }
    }

    /**
     * Recycled holders keep their last visibility, so each flag from 0 to 4 sets all five sections
     * explicitly, making exactly one visible. Any other flag leaves the visibility unchanged.
     */
    private void setVisibleLayout(ResultViewHolder holder, int flag){
        switch (flag) {
            case 0:
                holder.layoutType1.setVisibility(View.VISIBLE);
                holder.textType2.setVisibility(View.GONE);
                holder.viewType3.setVisibility(View.GONE);
                holder.textType4.setVisibility(View.GONE);
                holder.layoutType5.setVisibility(View.GONE);
                break;
            case 1:
                holder.layoutType1.setVisibility(View.GONE);
                holder.textType2.setVisibility(View.VISIBLE);
                holder.viewType3.setVisibility(View.GONE);
                holder.textType4.setVisibility(View.GONE);
                holder.layoutType5.setVisibility(View.GONE);
                break;
            case 2:
                holder.layoutType1.setVisibility(View.GONE);
                holder.textType2.setVisibility(View.GONE);
                holder.viewType3.setVisibility(View.VISIBLE);
                holder.textType4.setVisibility(View.GONE);
                holder.layoutType5.setVisibility(View.GONE);
                break;
            case 3:
                holder.layoutType1.setVisibility(View.GONE);
                holder.textType2.setVisibility(View.GONE);
                holder.viewType3.setVisibility(View.GONE);
                holder.textType4.setVisibility(View.VISIBLE);
                holder.layoutType5.setVisibility(View.GONE);
                break;
            case 4:
                holder.layoutType1.setVisibility(View.GONE);
                holder.textType2.setVisibility(View.GONE);
                holder.viewType3.setVisibility(View.GONE);
                holder.textType4.setVisibility(View.GONE);
                holder.layoutType5.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Looks up all nine views once at creation, so binding only sets text and visibility.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutType1;
        TextView textType2;
        View viewType3;
        TextView textType4;
        LinearLayout layoutType5;
        TextView query;//单词
        TextView phonetic;//音标
        TextView exampleEnglish;
        TextView exampleChinese;

        public ResultViewHolder(View itemView) {
            super(itemView);
            layoutType1 = (LinearLayout) itemView.findViewById(R.id.result_type_1);
            textType2 = (TextView) itemView.findViewById(R.id.result_type_2);
            viewType3 = itemView.findViewById(R.id.result_type_3);
            textType4 = (TextView) itemView.findViewById(R.id.result_type_4);
            layoutType5 = (LinearLayout) itemView.findViewById(R.id.result_type_5);
            query = (TextView) itemView.findViewById(R.id.tv_query);
            phonetic = (TextView) itemView.findViewById(R.id.tv_phonetic);
            exampleEnglish = (TextView) itemView.findViewById(R.id.tv_example_english);
            exampleChinese = (TextView) itemView.findViewById(R.id.tv_example_chinese);
        }
    }
}
