/*
 * Keeps the process-wide filter list in static fields. init copies bundled filter assets to
 * storage and loads built-in and downloaded filter directories; a directory counts only if it
 * holds config.cfg. Downloaded filters go first, newest first, then collected names move to the
 * front and any pending filter is applied. setCurrent, nextFilter and previousFilter change
 * selectedFilter and notify listeners. getCurrent first consumes PluginConfig.json and falls back
 * to the first entry, so init must have filled the list before it is called.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplyFilterPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.CollectedFilterPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.filterInfo.FreedomCameraFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterManager {
    /**
     * Order after init: collected filters in saved-name order, then downloaded ones newest first,
     * then built-in ones.
     */
    private static List<BaseFilter> filterList = new ArrayList();
    private static BaseFilter selectedFilter;
    private static List<FilterChangeListener> listeners = new ArrayList();
    private static List<BaseFilter> customFilters = new ArrayList();
    private static FilterManager instance = new FilterManager();
    private BaseFilter defaultFilter;
    private List<String> filterNames;

    private FilterManager() {
    }

    public static FilterManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // From versionCode 160 on, directories 26 and 84 under filterDir are deleted before
        // copyAssets runs.
        if (FileUtils.getAppVersion(context).versionCode >= 160) {
            FileUtils2.deleteDirectory(AppConfig.filterDir + "/26");
            FileUtils2.deleteDirectory(AppConfig.filterDir + "/84");
        }

        this.copyAssets(context);
        // A second init call appends the built-in filters again, while customFilters is replaced.
        filterList.addAll(this.loadFilters(AppConfig.filterDir));
        customFilters = this.loadFilters(AppConfig.downloadDir);
        if (customFilters.size() > 0) {
            try {
                Collections.sort(customFilters, new FileTimeComparator(this));
            } catch (Exception ignored) {
            }

            filterList.addAll(0, customFilters);
        }

        this.filterNames = CollectedFilterPreference.getCollectedFilterList(context);
        // Moves the filters whose names appear in the collected list to the front, in that list's
        // order.
        this.sortByNames(filterList, this.filterNames);
        defaultFilter = new FreedomCameraFilter(0, AppConfig.normalFilterDir);
        String applyFilterName = ApplyFilterPreference.getApplyFilter();
        // A pending filter from preferences is selected once and then cleared.
        if (applyFilterName != null) {
            this.selectBySourceDir(applyFilterName);
            ApplyFilterPreference.clearApplyFilter();
        }

    }

    public List<BaseFilter> getCustomFilters() {
        return customFilters;
    }

    /**
     * If the removed filter was selected, the first remaining filter becomes current. This needs a
     * non-null selection and a non-empty list.
     */
    public void removeFilter(BaseFilter filter) {
        customFilters.remove(filter);
        filterList.remove(filter);
        this.filterNames.remove(filter.getName());
        if (selectedFilter.equals(filter)) {
            setCurrent(filterList.get(0), null);
        }

    }

    public int moveToTop(int position) {
        BaseFilter filter = filterList.get(position);
        filterList.remove(position);
        filterList.add(0, filter);
        return 0;
    }

    /**
     * Removes the filter, then scans forward from its old index for the first entry that is
     * neither collected nor newer. The filter is reinserted there, or at the end. Example: in [F,
     * collected A, older B], F leaves index 0, A is passed over, B stops the scan, and F lands at
     * 1. The filter never moves earlier than its old index.
     */
    public int moveToSortedPosition(int position) {
        BaseFilter filter = filterList.get(position);
        filterList.remove(position);

        for (; position < filterList.size(); ++position) {
            BaseFilter somefilter = filterList.get(position);
            boolean tooLate = new File(somefilter.getSourceDir()).lastModified() <= new File(filter.getSourceDir()).lastModified();
            boolean isnotCollected = !this.filterNames.contains(somefilter.getName());
            if (tooLate && isnotCollected) {
                break;
            }
        }

        filterList.add(position, filter);
        return position;
    }

    public static List<BaseFilter> getFilters() {
        return filterList;
    }

    public void addFilterName(String filterName) {
        this.filterNames.add(0, filterName);
    }

    public void removeFilterName(String filterName) {
        this.filterNames.remove(filterName);
    }

    public void saveFilterNames(Context context) {
        CollectedFilterPreference.setCollectedFilterList(this.filterNames);
    }

    /**
     * Same as checking the name list with equals. The filter's name must not be null when the list
     * is non-empty.
     */
    public boolean hasFilterName(BaseFilter baseFilter) {
        Iterator<String> iterator = this.filterNames.iterator();

        String name;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            name = iterator.next();
        } while (!baseFilter.getName().equals(name));

        return true;
    }

    /**
     * Does nothing if the directory is already listed. Otherwise the new filter goes to the front
     * of customFilters and into filterList just before its first non-collected entry, which is
     * right after the collected block. If every entry is collected, or the list is empty, it is
     * appended.
     */
    public void addFilter(String sourceDir) {
        if (findBySourceDir(sourceDir) == null) {
            FreedomCameraFilter filter = new FreedomCameraFilter(0, sourceDir);
            customFilters.add(0, filter);

            for (int i = 0; i < filterList.size(); ++i) {
                BaseFilter someFilter = filterList.get(i);
                if (!this.filterNames.contains(someFilter.getName())) {
                    filterList.add(i, filter);
                    break;
                }
            }

            if (!filterList.contains(filter)) {
                filterList.add(filter);
            }
        }

    }

    public void selectBySourceDir(String sourceDir) {
        BaseFilter baseFilter = findBySourceDir(sourceDir);
        if (baseFilter != null) {
            setCurrent(baseFilter, null);
        }

    }

    public static BaseFilter findBySourceDir(String dir) {
        Iterator<BaseFilter> iterator = filterList.iterator();

        BaseFilter filter;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            filter = iterator.next();
        } while (!filter.getSourceDir().equals(dir));

        return filter;
    }

    /**
     * For each name, takes the first filter with that name, then moves those filters to the front
     * in name order. Unmatched names are skipped, and the other filters keep their relative order.
     */
    private void sortByNames(List<BaseFilter> filters, List<String> names) {
        List<BaseFilter> sortedFilters = new ArrayList();
        Iterator<String> nameIterator = names.iterator();

        while (nameIterator.hasNext()) {
            String name = nameIterator.next();
            Iterator<BaseFilter> filterIterator = filters.iterator();

            while (filterIterator.hasNext()) {
                BaseFilter filter = filterIterator.next();
                if (filter.getName().equals(name)) {
                    sortedFilters.add(filter);
                    break;
                }
            }
        }

        filters.removeAll(sortedFilters);
        filters.addAll(0, sortedFilters);
    }

    /**
     * Copies every entry under assets/filters into filterDir under the same name. normalFilter is
     * copied only when that listing succeeded.
     */
    private void copyAssets(Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;

        try {
            files = assetManager.list("filters");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        if (files != null) {
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                String filename = files[i];
                FileUtils.copyAsset(context, "filters/" + filename, AppConfig.filterDir + "/" + filename);
            }

            FileUtils.copyAsset(context, "normalFilter", AppConfig.normalFilterDir);
        }

    }

    private List<BaseFilter> loadFilters(String path) {
        List<BaseFilter> filters = new ArrayList();
        File[] files = (new File(path)).listFiles();
        if (files != null) {
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                File dir = files[i];
                if (this.isFilterDir(dir)) {
                    BaseFilter filter = new FreedomCameraFilter(0, dir.getAbsolutePath());
                    filters.add(filter);
                }
            }
        }

        return filters;
    }

    /**
     * Has side effects: a plain file is deleted, and a directory without config.cfg is deleted
     * with its contents. A directory that can't be listed is kept but not counted.
     */
    private boolean isFilterDir(File file) {
        if (!file.isDirectory()) {
            file.delete();
            return false;
        } else {
            String[] files = file.list();
            if (files != null) {
                int count = files.length;

                for (int i = 0; i < count; ++i) {
                    String filename = files[i];
                    if (filename.equals("config.cfg")) {
                        return true;
                    }
                }

                FileUtils2.deleteDirectory(file.getAbsolutePath());
            }

            return false;
        }
    }

    public static void addListener(FilterChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(FilterChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners receive getCurrent(), which may first read PluginConfig.json. A listener that adds
     * or removes listeners during the callback breaks the iteration with
     * ConcurrentModificationException.
     */
    private static void notifyListeners(boolean setDirectly) {
        Iterator<FilterChangeListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            FilterChangeListener listener = iterator.next();
            listener.onFilterApplied(setDirectly, getCurrent(), null);
        }

    }

    /**
     * extra is not used, and listeners are always told the filter was set directly.
     */
    public static void setCurrent(BaseFilter filter, EmptyBean extra) {
        selectedFilter = filter;
        notifyListeners(true);
    }

    public static BaseFilter getCurrent() {
        loadAppliedFromConfig();
        if (selectedFilter == null) {
            initCurrent();
        }

        return selectedFilter;
    }

    public static void clearListeners() {
        listeners.clear();
    }

    public BaseFilter getDefaultFilter() {
        return this.defaultFilter;
    }

    /**
     * At the last entry, returns null and keeps the selection, but listeners are still notified
     * with false. If the selection isn't in the list, indexOf gives -1 and the first entry is
     * chosen.
     */
    public static BaseFilter nextFilter() {
        BaseFilter newFilter = null;
        int index = filterList.indexOf(selectedFilter);
        if (index < filterList.size() - 1) {
            newFilter = filterList.get(index + 1);
            selectedFilter = newFilter;
        }

        notifyListeners(false);
        return newFilter;
    }

    /**
     * Returns null at the first entry or when the selection isn't in the list, still notifying
     * listeners.
     */
    public static BaseFilter previousFilter() {
        BaseFilter newFilter = null;
        int index = filterList.indexOf(selectedFilter);
        if (index > 0) {
            newFilter = filterList.get(index - 1);
            selectedFilter = newFilter;
        }

        notifyListeners(false);
        return newFilter;
    }

    /**
     * The first downloaded filter takes precedence over the list head. An empty filterList makes
     * get(0) throw.
     */
    private static void initCurrent() {
        selectedFilter = filterList.get(0);
        if (customFilters != null && customFilters.size() != 0) {
            selectedFilter = customFilters.get(0);
        }

    }

    /**
     * The file is deleted after a successful parse, so it applies once; on a JSON error it stays
     * and is read again on the next getCurrent. The filter is added and selected without notifying
     * listeners.
     */
    private static void loadAppliedFromConfig() {
        String pluginConfigPath = SelfieApplication.getInstance().getExternalFilesDir("") + "/PluginConfig.json";
        if ((new File(pluginConfigPath)).exists()) {
            String jsonText = FileUtils2.readFileToString(pluginConfigPath);

            String dir;
            try {
                JSONObject json = new JSONObject(jsonText);
                dir = json.optString("ApplyFilterName", null);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            (new File(pluginConfigPath)).delete();
            if (dir != null) {
                getInstance().addFilter(dir);
                selectedFilter = findBySourceDir(dir);
            }
        }

    }
}
