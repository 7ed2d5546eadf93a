package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * One site of the site list (GetSitesParser); the same fields as GetSiteBySiteId.
 */
public class SitesInfoList extends GetSiteBySiteId {
}
