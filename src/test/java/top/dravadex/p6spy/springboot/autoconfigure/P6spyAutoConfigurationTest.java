/*
 * Checks that "p6spy.config.*" properties reach p6spy's active option instances in two ways: by
 * calling p6spyReload directly with a mock environment, and by starting a Spring Boot application
 * with command-line arguments. A third test checks that with p6spy.config.enabled=false, an option
 * given on the command line is not applied.
 */
package top.dravadex.p6spy.springboot.autoconfigure;

import static org.assertj.core.api.Assertions.assertThat;

import com.p6spy.engine.logging.P6LogOptions;
import com.p6spy.engine.spy.P6SpyOptions;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.mock.env.MockEnvironment;

class P6spyAutoConfigurationTest {

    @SpringBootApplication
    static class Application {
    }

    // p6spy's options are static: each test sets options that no other test sets.
    @Test
    void reloadAppliesOnlyNamedKeys() {
        P6spyAutoConfiguration.p6spyReload(new MockEnvironment()
                .withProperty("p6spy.config.reloadpropertiesinterval", "30")
                .withProperty("p6spy.config.filter", "true")
                .withProperty("p6spy.config.dateformat", "yyyy"));
        assertThat(P6SpyOptions.getActiveInstance().getReloadPropertiesInterval()).isEqualTo(30);
        assertThat(P6LogOptions.getActiveInstance().getFilter()).isTrue();
        // "yyyy" was supplied with the p6spy.config prefix, but it is expected to be ignored, so
        // dateformat stays null.
        assertThat(P6SpyOptions.getActiveInstance().getDateformat()).isNull();
    }

    @Test
    void startAppliesProperties() {
        new SpringApplicationBuilder(Application.class).run("--p6spy.config.appender=com.p6spy.engine.spy.appender.StdoutLogger",
                "--p6spy.config.excludecategories=info,debug").close();
        assertThat(P6SpyOptions.getActiveInstance().getAppender()).isEqualTo("com.p6spy.engine.spy.appender.StdoutLogger");
        assertThat(P6LogOptions.getActiveInstance().getExcludecategories()).isEqualTo("info,debug");
    }

    @Test
    void disabledKeepsDefaults() {
        new SpringApplicationBuilder(Application.class).run("--p6spy.config.enabled=false", "--p6spy.config.autoflush=true").close();
        // autoflush=true was passed, yet the test expects false, the value left when nothing
        // applies the property.
        assertThat(P6SpyOptions.getActiveInstance().getAutoflush()).isFalse();
    }

}
