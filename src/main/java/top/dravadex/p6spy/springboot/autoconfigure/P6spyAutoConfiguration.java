/*
 * Spring Boot auto-configuration that, once the application has started, copies p6spy settings
 * from the Spring environment into p6spy's spy and log options and then reloads p6spy. It applies
 * only when P6SpyDriver is on the classpath and p6spy.config.enabled is true or unset. run
 * delegates to the static p6spyReload, which builds "p6spy.config." plus each P6spyProperties
 * field name and writes any value found into the option map that already has a default for that
 * name.
 */
package top.dravadex.p6spy.springboot.autoconfigure;

import com.p6spy.engine.logging.P6LogOptions;
import com.p6spy.engine.spy.P6ModuleManager;
import com.p6spy.engine.spy.P6SpyDriver;
import com.p6spy.engine.spy.P6SpyOptions;

import java.lang.reflect.Field;
import java.util.Map;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.core.env.Environment;

@ConditionalOnClass(P6SpyDriver.class)
@EnableConfigurationProperties(P6spyProperties.class)
@ConditionalOnProperty(prefix = "p6spy.config", name = "enabled", havingValue = "true", matchIfMissing = true)
public class P6spyAutoConfiguration implements ApplicationRunner {

    private final Environment environment;

    public P6spyAutoConfiguration(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void run(ApplicationArguments args) {
        p6spyReload(environment);
    }

    /**
     * Overrides p6spy spy/log options with matching "p6spy.config.*" environment
     * properties, keyed by the field names of {@link P6spyProperties}, then reloads p6spy.
     */
    public static void p6spyReload(Environment environment) {
        Map<String, String> spyOptions = P6SpyOptions.getActiveInstance().getDefaults();
        Map<String, String> logOptions = P6LogOptions.getActiveInstance().getDefaults();

        // getDeclaredFields returns fields of any visibility, including static ones, but none
        // inherited from a superclass.
        Field[] fields = P6spyProperties.class.getDeclaredFields();
        String prefix = "p6spy.config.";

        for (Field field : fields) {
            String fieldName = field.getName();
            String propertiesName = prefix.concat(fieldName);
            if (environment.containsProperty(propertiesName)) {
                // A set property whose name has no non-null default in either map is ignored; if
                // both maps hold it, only the spy option changes.
                if (null != spyOptions.get(fieldName)) {
                    spyOptions.put(fieldName, environment.getProperty(propertiesName, spyOptions.get(fieldName)));
                } else if (null != logOptions.get(fieldName)) {
                    logOptions.put(fieldName, environment.getProperty(propertiesName, logOptions.get(fieldName)));
                }
            }
        }
        // The edited maps must be loaded back before the module manager reload.
        P6SpyOptions.getActiveInstance().load(spyOptions);
        P6LogOptions.getActiveInstance().load(logOptions);
        P6ModuleManager.getInstance().reload();
    }

}
