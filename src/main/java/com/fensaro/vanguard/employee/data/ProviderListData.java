/*
 * Keeps one shared, lazily created list of provider schedule entries for the whole process;
 * callers fetch it through getInstance and fill it through setGetProviderList.
 */
package com.fensaro.vanguard.employee.data;

import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;

import java.util.ArrayList;
import java.util.List;

public final class ProviderListData {
    private static ProviderListData instance;
    private final List<GetProviderScheduleList> getProviderList = new ArrayList<>();

    private ProviderListData() {
    }

    public static ProviderListData getInstance() {
        if (instance == null) {
            instance = new ProviderListData();
        }

        return instance;
    }

    public List<GetProviderScheduleList> getGetProviderList() {
        return getProviderList;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list doubles its entries.
     */
    public void setGetProviderList(List<GetProviderScheduleList> getProviderListt) {
        this.getProviderList.addAll(getProviderListt);
    }

}
