/*
 * Loads the service's configuration once, in the class initializer, and copies it into public root
 * objects by reflection. fill walks a root's fields and those of its superclasses, turns each
 * annotated field into a property key under a prefix, and recurses into nested groups. It hands
 * maps to map and single values to value. value picks a converter through converter and applies
 * defaults, expanding expressions in them. map finds its keys in a snapshot of the property names
 * taken at load, and callers trigger loading through ensureInitialized before reading the static
 * fields.
 */
package io.quarkus.runtime.generated;

import io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig;
import io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig;
import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.quarkus.hibernate.orm.runtime.HibernateOrmRuntimeConfig;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig;
import io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration;
import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.common.expression.Expression;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * The config roots that the startup tasks read, filled once from application.properties, system
 * properties and the environment under the names users write. A group marked PARENT is read under
 * its parent's name, superclass fields are read too, and maps of groups take their keys from the
 * property names present.
 */
public final class Config {
    /**
     * Roots are volatile so that threads other than the one running the class initializer see the
     * fully filled objects; each is assigned exactly once.
     */
    public static volatile OidcConfig OidcConfig;
    public static volatile TlsConfig TlsConfig;
    /**
     * Runtime HTTP settings; ApplicationImpl reads host and port from here for its startup log
     * line.
     */
    public static volatile HttpConfiguration HttpConfiguration_2;
    public static volatile HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile ThreadPoolConfig ThreadPoolConfig;
    public static volatile VertxConfiguration VertxConfiguration;
    public static volatile LiveReloadConfig LiveReloadConfig_2;
    public static volatile ShutdownConfig ShutdownConfig;
    public static volatile OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static volatile LogConfig LogConfig;
    public static volatile LogBuildTimeConfig LogBuildTimeConfig;
    public static volatile ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static volatile DataSourcesBuildTimeConfig DataSourcesBuildTimeConfig;
    public static volatile DataSourcesRuntimeConfig DataSourcesRuntimeConfig;
    public static volatile DataSourcesJdbcBuildTimeConfig DataSourcesJdbcBuildTimeConfig;
    public static volatile DataSourcesJdbcRuntimeConfig DataSourcesJdbcRuntimeConfig;
    public static volatile TransactionManagerConfiguration TransactionManagerConfiguration;
    public static volatile HibernateOrmRuntimeConfig HibernateOrmRuntimeConfig;
    public static volatile HibernateValidatorBuildTimeConfig HibernateValidatorBuildTimeConfig;
    public static volatile LocalesBuildTimeConfig LocalesBuildTimeConfig;

    /**
     * Shared by value and converter, so it must be built before the first fill call, which the
     * initializer's order ensures.
     */
    private static SmallRyeConfig config;
    /**
     * Snapshot that map scans to discover map keys.
     */
    private static List<String> propertyNames;

    static {
        config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        // Registers this instance with the Quarkus config factory, so code that asks that factory
        // for configuration gets the same object the roots were filled from.
        QuarkusConfigFactory.setConfig(config);
        propertyNames = new ArrayList<>();
        // Names are copied once into a list so map can scan them repeatedly; properties added
        // after this point are not found by map.
        config.getPropertyNames().forEach(propertyNames::add);
        // Each root is created through its no-argument constructor, so field initializers supply
        // the values for keys that have neither a property nor a default.
        OidcConfig = fill("quarkus.oidc", new OidcConfig());
        TlsConfig = fill("quarkus.tls", new TlsConfig());
        HttpConfiguration_2 = fill("quarkus.http", new HttpConfiguration());
        // The runtime and build-time HTTP roots share the prefix. Each reads only the fields it
        // declares, so one property lands in both if both declare a matching field.
        HttpBuildTimeConfig = fill("quarkus.http", new HttpBuildTimeConfig());
        ThreadPoolConfig = fill("quarkus.thread-pool", new ThreadPoolConfig());
        VertxConfiguration = fill("quarkus.vertx", new VertxConfiguration());
        LiveReloadConfig_2 = fill("quarkus.live-reload", new LiveReloadConfig());
        ShutdownConfig = fill("quarkus.shutdown", new ShutdownConfig());
        OpenApiRuntimeConfig = fill("quarkus.smallrye-openapi", new OpenApiRuntimeConfig());
        LogConfig = fill("quarkus.log", new LogConfig());
        LogBuildTimeConfig = fill("quarkus.log", new LogBuildTimeConfig());
        ConsoleRuntimeConfig = fill("quarkus.console", new ConsoleRuntimeConfig());
        DataSourcesBuildTimeConfig = fill("quarkus.datasource", new DataSourcesBuildTimeConfig());
        DataSourcesRuntimeConfig = fill("quarkus.datasource", new DataSourcesRuntimeConfig());
        DataSourcesJdbcBuildTimeConfig = fill("quarkus.datasource", new DataSourcesJdbcBuildTimeConfig());
        DataSourcesJdbcRuntimeConfig = fill("quarkus.datasource", new DataSourcesJdbcRuntimeConfig());
        TransactionManagerConfiguration = fill("quarkus.transaction-manager", new TransactionManagerConfiguration());
        HibernateOrmRuntimeConfig = fill("quarkus.hibernate-orm", new HibernateOrmRuntimeConfig());
        HibernateValidatorBuildTimeConfig = fill("quarkus.hibernate-validator", new HibernateValidatorBuildTimeConfig());
        // Locale settings hang directly off the top-level prefix, so their keys take the form
        // quarkus.<name>.
        LocalesBuildTimeConfig = fill("quarkus", new LocalesBuildTimeConfig());
    }

    /**
     * Empty body: calling any static method triggers the class initializer, so the first call
     * loads all roots and later calls do nothing.
     */
    public static void ensureInitialized() {
    }

    /**
     * Fills object in place and returns it, so calls can be nested for groups. Fields are visited
     * from the concrete class up to Object. Only ConfigItem fields and fields whose type is a
     * ConfigGroup are read; static and synthetic fields are skipped.
     */
    private static <T> T fill(String prefix, T object) {
        try {
            for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ConfigItem item = field.getAnnotation(ConfigItem.class);
                    boolean group = field.getType().isAnnotationPresent(ConfigGroup.class);
                    if (field.isSynthetic() || Modifier.isStatic(field.getModifiers()) || (item == null && !group)) {
                        continue;
                    }
                    // A group field without ConfigItem is named as if hyphenated. Example: prefix
                    // quarkus.thread-pool with a field maxThreads under default naming gives
                    // quarkus.thread-pool.max-threads. ELEMENT_NAME keeps maxThreads as written,
                    // an explicit name is used verbatim, and PARENT reuses the prefix itself.
                    String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
                    String key = name.equals(ConfigItem.PARENT) ? prefix
                            : prefix + "." + (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)
                                    ? StringUtil.hyphenate(field.getName())
                                    : name.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : name);
                    // Lets the reflective set below work on non-public fields.
                    field.setAccessible(true);
                    if (group) {
                        // A group is always replaced with a fresh public-constructor instance
                        // filled under the group's key, discarding whatever the field initializer
                        // created.
                        field.set(object, fill(key, field.getType().getConstructor().newInstance()));
                    } else if (field.getType() == Map.class) {
                        // A map named PARENT gets an empty map; any other map is built from the
                        // properties under its key.
                        field.set(object, name.equals(ConfigItem.PARENT) ? new HashMap<>() : map(key, field.getGenericType()));
                    } else {
                        // item is non-null here, because only group fields may lack ConfigItem and
                        // groups took the branch above.
                        String defaultValue = item.defaultValue();
                        Object value = value(key, field.getGenericType(),
                                defaultValue.equals(ConfigItem.NO_DEFAULT) ? null : defaultValue);
                        // A null result means no property, no default and no empty-container
                        // fallback, so the field keeps its initializer value instead of being set
                        // to null.
                        if (value != null) {
                            field.set(object, value);
                        }
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // The prefix in the message shows which root or group failed, for example a group type
            // with no public no-argument constructor.
            throw new IllegalStateException(prefix, e);
        }
    }

    /**
     * type is the field's generic type, and its second type argument is the value type. Each
     * distinct first segment after key becomes one map entry, however many properties share it.
     * Example: key quarkus.datasource with properties quarkus.datasource.users.username and
     * quarkus.datasource.users.password yields a single entry, users, filled under
     * quarkus.datasource.users.
     */
    private static Map<String, Object> map(String key, Type type) throws ReflectiveOperationException {
        Map<String, Object> map = new HashMap<>();
        Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
        Set<String> seen = new HashSet<>();
        for (String property : propertyNames) {
            if (!property.startsWith(key + ".")) {
                continue;
            }
            String rest = property.substring(key.length() + 1);
            // A quoted segment may contain dots and runs to the closing quote: for rest
            // "a.b".level the segment is "a.b" with its quotes, while an unquoted rest a.b splits
            // to a.
            String segment = rest.startsWith("\"") ? rest.substring(0, rest.indexOf('"', 1) + 1) : rest.split("\\.")[0];
            // Skips names whose segment was already handled, since one fill, map or value call
            // covers every property under it.
            if (!seen.add(segment)) {
                continue;
            }
            // A config group value is filled, a nested Map recurses one level deeper, and anything
            // else is read as a single value with no default.
            Object value = valueType instanceof Class && ((Class<?>) valueType).isAnnotationPresent(ConfigGroup.class)
                    ? fill(key + "." + segment, ((Class<?>) valueType).getConstructor().newInstance())
                    : valueType instanceof ParameterizedType && ((ParameterizedType) valueType).getRawType() == Map.class
                            ? map(key + "." + segment, valueType)
                            : value(key + "." + segment, valueType, null);
            // The lookup key keeps the quotes so it matches property names, but the stored map key
            // has them removed.
            map.put(segment.replace("\"", ""), value);
        }
        return map;
    }

    /**
     * Returns the converted property, else the converted default, else an empty Optional variant
     * or an empty ArrayList for those types, else null.
     */
    private static Object value(String key, Type type, String defaultValue) {
        Converter<?> converter = converter(type);
        Optional<String> raw = config.getOptionalValue(key, String.class);
        if (raw.isPresent() || defaultValue != null) {
            // A default is evaluated only when the property is absent. Expressions in it are
            // expanded against the config, and each falls back to its own default when its key is
            // missing: a default ${x.y:5} gives 5 when x.y is unset.
            return converter.convert(raw.orElseGet(() -> Expression.compile(defaultValue).evaluate((context, builder) -> builder
                    .append(config.getOptionalValue(context.getKey(), String.class).orElseGet(context::getExpandedDefault)))));
        }
        // Reached only when there is neither a property nor a default.
        Class<?> rawType = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        return rawType == Optional.class ? Optional.empty()
                : rawType == OptionalInt.class ? OptionalInt.empty()
                        : rawType == OptionalLong.class ? OptionalLong.empty()
                                : rawType == OptionalDouble.class ? OptionalDouble.empty()
                                        : rawType == List.class ? new ArrayList<>() : null;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type) {
        // For generic types the element converter comes from the first type argument: Optional
        // wraps it, Set collects into a HashSet, and every other generic type is treated as a list
        // backed by ArrayList.
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Converter<?> element = converter(parameterized.getActualTypeArguments()[0]);
            return parameterized.getRawType() == Optional.class ? Converters.newOptionalConverter(element)
                    : parameterized.getRawType() == Set.class ? Converters.newCollectionConverter(element, HashSet::new)
                            : Converters.newCollectionConverter(element, ArrayList::new);
        }
        Class<?> cls = (Class<?>) type;
        if (cls.isEnum()) {
            // Enums go through the hyphenating converter, which matches constants written in
            // hyphenated form.
            return new HyphenateEnumConverter(cls);
        }
        // The primitive optionals are handled by wrapping the boxed converter: "8" for an
        // OptionalInt field becomes OptionalInt.of(8).
        if (cls == OptionalInt.class || cls == OptionalLong.class || cls == OptionalDouble.class) {
            Class<?> wrapped = cls == OptionalInt.class ? Integer.class : cls == OptionalLong.class ? Long.class : Double.class;
            Converter<?> element = config.requireConverter(wrapped);
            return value -> cls == OptionalInt.class ? OptionalInt.of((Integer) element.convert(value))
                    : cls == OptionalLong.class ? OptionalLong.of((Long) element.convert(value))
                            : OptionalDouble.of((Double) element.convert(value));
        }
        // requireConverter fails for a class with no registered converter, and that failure
        // surfaces during the class initializer.
        return config.requireConverter(cls);
    }
}
