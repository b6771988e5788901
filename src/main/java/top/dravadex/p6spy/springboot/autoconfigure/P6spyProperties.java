/*
 * Holds p6spy options as plain strings, one field per option, under the "p6spy.config" prefix, so
 * values given as Spring configuration, such as command-line arguments, are kept as the same text
 * a p6spy properties file would hold.
 */
package top.dravadex.p6spy.springboot.autoconfigure;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Each field names a p6spy spy or log option that a "p6spy.config.*" property of the same name overrides.
 */
@ConfigurationProperties(prefix = "p6spy.config")
public class P6spyProperties {

    private String append;
    private String appender;
    private String autoflush;
    private String customLogMessageFormat;
    private String databaseDialectBinaryFormat;
    private String databaseDialectBooleanFormat;
    private String databaseDialectDateFormat;
    private String databaseDialectTimestampFormat;
    private String jmx;
    private String logMessageFormat;
    private String logfile;
    private String modulelist;
    private String reloadproperties;
    private String reloadpropertiesinterval;
    private String stacktrace;
    private String excludebinary;
    /**
     * A comma-separated list such as "info,debug" stays one string here and is not split.
     */
    private String excludecategories;
    private String executionThreshold;
    private String filter;

}
