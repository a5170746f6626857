/*
 * Parses collage template configs from the app's assets into groups, one group per subfolder of
 * configs, and keeps them in a lazily created singleton. initData must run first; until then the
 * getters return empty results. Callers then pick a group by a 1-based index, either by reference,
 * where the stored group itself is returned, or as copies, where each entry's copy() fills a
 * separate list.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.content.Context;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.JsonConfig.ConfigJsonParser;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageViewDataSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class TemplateDataManager {


    /**
     * One list per asset subfolder, in sorted folder order; position i holds the group for index
     * i+1.
     */
    private List<List<CollageViewDataSet>> allTemplates;
    private List<CollageViewDataSet> specifiedTemplates;
    /**
     * Zero-based position into allTemplates; -1 means nothing is chosen.
     */
    private int selectedIndex;

    public static TemplateDataManager getInstance(){
        if(templateDataManager == null){
            templateDataManager = new TemplateDataManager();
        }
        return templateDataManager;
    }

    private TemplateDataManager() {
        allTemplates = new ArrayList<>();
        specifiedTemplates = new ArrayList<>();
        selectedIndex =-1;
    }



    //assets 中的模板配置目录
    private final String AssetConfigPath = "configs";




    private static TemplateDataManager templateDataManager;

    /**
     * 复制的数据，会修改
     */
    public List<CollageViewDataSet> getSpecifiedTemplatesCopy(){

        // Returns the one list that setSpecifiedTemplatesCopy clears and refills, so a later call
        // to that method changes what earlier callers hold.
        return specifiedTemplates;
    }

    /**
     * 引用的数据，不要修该它
     */
    public List<CollageViewDataSet> getSpecifiedTemplatesReference(){

        // Out-of-range positions, including the initial -1, give a new empty list rather than an
        // exception.
        if (allTemplates.size() > selectedIndex && selectedIndex >=0 ) {

            return allTemplates.get(selectedIndex);
        } else {
            return new ArrayList<>();
        }

    }

    public void setSpecifiedTemplatesCopy(int index){

        specifiedTemplates.clear();
        // Only indexes 1 to 9 that have a loaded group are accepted. Any other value leaves the
        // list empty.
        if( index <1 || index >9 || index > allTemplates.size() ){
            return;
        }
        // Example: index 2 with five groups loaded copies every entry of the group at position 1.
        for (CollageViewDataSet dataSet : allTemplates.get(index -1)) {
            specifiedTemplates.add(dataSet.copy());
        }
    }

    public void setSpecifiedTemplatesReference(int index){

        // Stores index minus one without checking it; the range is checked only when the group is
        // read.
        selectedIndex = index -1;

    }
    public boolean hasTemplatesData(){

        return allTemplates.size() > 0;
    }

    public boolean isInit ;

    /**
     *  解析模板配置文件
     */
    public void initData(Context context) {

        try {
            // Cleared first so calling initData again does not append duplicate groups.
            allTemplates.clear();

            String[] array =   context.getAssets().list(AssetConfigPath);

            // Plain string ordering, so a folder named 10 sorts before one named 2.
            Arrays.sort(array, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });

            for (String path : array) {
                String[] templates = context.getAssets().list(AssetConfigPath + "/" + path);
                List<CollageViewDataSet> oneTemplates = getTemplate("assets://" + AssetConfigPath + "/" + path, templates);
                allTemplates.add(oneTemplates);
            }

        } catch (IOException e) {
            // An IOException ends the loop; groups added before it stay, and isInit is still set.
            e.printStackTrace();
        }
        isInit = true;
    }

    private List<CollageViewDataSet> getTemplate(String path,String[] array){

        List<CollageViewDataSet> collageViewDataSets = new ArrayList<>();
        for (String s : array) {
            // Each file in the folder becomes one entry, in the order the asset listing returned
            // the names.
            CollageViewDataSet collageViewDataSet = ConfigJsonParser.readConfig(CommonUtil.joinPath(path, s));
            collageViewDataSets.add(collageViewDataSet);
        }
        return collageViewDataSets;
    }

    public String[] getSpecifiedTemplatesPath() {

        return new String[]{};
    }

    public List<CollageViewDataSet> getSpecifiedTemplatesInfo() {

        String[] strings = getSpecifiedTemplatesPath();
        List<CollageViewDataSet> templates = new ArrayList<>();
        //根据解析文件路径，对每个config文件进行解析，成为可使用的数据格式。
        for (String s : strings) {

            CollageViewDataSet temp = ConfigJsonParser.readConfig(s);
            templates.add(temp);
        }
        return templates;
    }
}
