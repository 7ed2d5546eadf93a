/*
 * One void call taking a site id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface OlssSettingsPresenter {
    void getOlsSettings(String siteId);
}
