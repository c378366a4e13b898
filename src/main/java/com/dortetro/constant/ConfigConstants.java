package com.dortetro.constant;

/**
 -----------------------------------------------------------------
 This represents an interface for Constants used for the
 configuration file names
 ----------------------------------------------------------------
 */
public interface ConfigConstants {

    // MASTER FILE
    String ACTIONMAP = "ActionMap";
    String ACTIONS = "Actions";  // defines Actions
    String BATCH = "Batch";  // defines the running for the Batch Framework
    String CACHES = "Cache";  // defines the cache names
    String CALENDAR = "Calendar";  // defines the calendar defaults and general working days
    String CHANGES = "Change";
    String CHARTS = "Chart";
    String CORE = "Core";  // defines the site defaults
    String DOCUMENT_TYPES = "DocumentTypes";  // defines the document types
    String EDUCATION = "Education";  // defines the education setting
    /**
     * Keys without a trailing comment still name a file entry in the master bundle.
     */
    String EJB_REFERENCES = "EJBRef";
    String EXCHANGE = "Exchange";  // defines the currency information
    String FINANCE = "Finance";
    String FORMATS = "Format";  // defines formats used throughout the site
    String HR = "HR";  // defines the human resources setting
    String ICONS = "Icons";  // defines the icons
    String INTRANETIPS = "IntranetIPs";  // defines the intranet ips
    String JAVA_ENUM = "JavaEnum";
    String JAVA_MSG = "JavaMSG";
    String MAILS = "Mail";
    String PAGINATION = "Pagination";
    String PATHS = "Path";  // defines site paths
    String ROLES = "Roles";
    String SERVERS = "Server";  // defines server settings for the application
    String SITEMAPS = "Sitemap";  // defines the sitemap structure
    String SITES = "Site";  // defines the general site settings
    String STYLE = "Style";
    String TEMPLATE = "Template";
}
