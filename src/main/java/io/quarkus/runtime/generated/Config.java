/*
 * Builds one SmallRyeConfig when the class loads, registers it with QuarkusConfigFactory, then
 * fills each public root field by reflection. root() walks a config object's instance fields and
 * hands each one to read(). read() recurses into nested groups through root(), gathers map entries
 * from the property names under a prefix, or converts a single value with a converter chosen by
 * converter(). All of this runs during static initialization, so the roots are filled once, in
 * declaration order.
 */
package io.quarkus.runtime.generated;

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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.microprofile.config.spi.Converter;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

/**
 * The config roots of the application, read once from application.properties, system properties,
 * environment and the runtime defaults, the way the generated Quarkus config class holds them.
 */
public class Config {

    /**
     * Must stay the first static field, because every root below calls read(), which queries
     * CONFIG during the same static initialization.
     */
    static final SmallRyeConfig CONFIG = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
    static {
        // Runs after CONFIG is built and before SEGMENT and the roots, since static initializers
        // run in textual order.
        QuarkusConfigFactory.setConfig(CONFIG);
    }
    /**
     * Matches one name segment: either a quoted run that may hold dots, or a run with neither dots
     * nor quotes. For quarkus.log.category."io.netty".level, after the prefix quarkus.log.category
     * it matches "io.netty". It is declared above the roots because read() uses it while they are
     * initialized; placed below them, it would still be null at that point.
     */
    private static final Pattern SEGMENT = Pattern.compile("(\"[^\"]+\"|[^.\"]+)");

    /**
     * Roots that share a prefix, like these two under quarkus.http, each read the same properties
     * independently into their own object.
     */
    public static io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig = root("quarkus.http", new io.quarkus.vertx.http.runtime.HttpBuildTimeConfig());
    public static io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration = root("quarkus.http", new io.quarkus.vertx.http.runtime.HttpConfiguration());
    public static io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig = root("quarkus.shutdown", new io.quarkus.runtime.shutdown.ShutdownConfig());
    public static io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig = root("quarkus.thread-pool", new io.quarkus.runtime.ThreadPoolConfig());
    public static io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration = root("quarkus.vertx", new io.quarkus.vertx.core.runtime.config.VertxConfiguration());
    public static io.quarkus.runtime.LiveReloadConfig LiveReloadConfig = root("quarkus.live-reload", new io.quarkus.runtime.LiveReloadConfig());
    public static io.quarkus.runtime.console.ConsoleRuntimeConfig ConsoleRuntimeConfig = root("quarkus.console", new io.quarkus.runtime.console.ConsoleRuntimeConfig());
    public static io.quarkus.runtime.logging.LogConfig LogConfig = root("quarkus.log", new io.quarkus.runtime.logging.LogConfig());
    public static io.quarkus.runtime.logging.LogBuildTimeConfig LogBuildTimeConfig = root("quarkus.log", new io.quarkus.runtime.logging.LogBuildTimeConfig());
    /**
     * With the bare prefix quarkus, this root's items are read as quarkus.<item-name>.
     */
    public static io.quarkus.runtime.LocalesBuildTimeConfig LocalesBuildTimeConfig = root("quarkus", new io.quarkus.runtime.LocalesBuildTimeConfig());
    public static io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig HibernateValidatorBuildTimeConfig = root("quarkus.hibernate-validator", new io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig());
    public static io.quarkus.oidc.runtime.OidcConfig OidcConfig = root("quarkus.oidc", new io.quarkus.oidc.runtime.OidcConfig());
    public static io.quarkus.runtime.TlsConfig TlsConfig = root("quarkus.tls", new io.quarkus.runtime.TlsConfig());
    public static io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig = root("quarkus.smallrye-openapi", new io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig());
    public static io.quarkus.resteasy.runtime.ResteasyVertxConfig ResteasyVertxConfig = root("quarkus.resteasy.vertx", new io.quarkus.resteasy.runtime.ResteasyVertxConfig());

    /**
     * Fills the given object in place and returns it, so a field initializer can create and
     * populate a root in one expression. It walks the class and each superclass up to Object. Any
     * reflection failure is rethrown unchecked, which makes the static initialization of this
     * class fail.
     */
    static <T> T root(String prefix, T object) {
        try {
            for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Skips compiler-made fields and any field that is static, final or both.
                    if (field.isSynthetic() || (field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0) {
                        continue;
                    }
                    ConfigItem item = field.getAnnotation(ConfigItem.class);
                    // Without @ConfigItem, or with the hyphenated marker, the Java name is
                    // hyphenated (maxHTTPSize becomes max-http-size). The element-name marker
                    // keeps the name verbatim, and any other name is used as written.
                    String name = item == null || item.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? hyphenate(field.getName())
                            : item.name().equals(ConfigItem.ELEMENT_NAME) ? field.getName() : item.name();
                    // A parent-named field reads its properties directly at the prefix rather than
                    // under prefix.name.
                    boolean parent = name.equals(ConfigItem.PARENT);
                    Object value = read(parent ? prefix : prefix + "." + name, field.getGenericType(),
                            item == null ? ConfigItem.NO_DEFAULT : item.defaultValue(), parent);
                    // A null result leaves the value from the field's own initializer in place.
                    if (value != null) {
                        field.setAccessible(true);
                        field.set(object, value);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // a group is filled field by field, a map takes its keys from the property names below it
    // (under a parent-named map, the names of its values' own items are no keys), a value is converted
    private static Object read(String name, Type type, String defaultValue, boolean parent) throws ReflectiveOperationException {
        // The case is chosen by raw class: groups first, then maps, otherwise a single converted
        // value.
        Class<?> raw = raw(type);
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            // A nested group needs a public no-argument constructor and is filled using this name
            // as its prefix.
            return root(name, raw.getConstructor().newInstance());
        }
        if (raw == Map.class) {
            Map<String, Object> map = new HashMap<>();
            Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
            Set<String> items = new HashSet<>();
            // Runs only for a parent-named map. It collects the hyphenated field names of the
            // value class and its superclasses, so properties for those items at the same prefix
            // are not taken as map keys.
            for (Class<?> c = raw(valueType); parent && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    items.add(hyphenate(field.getName()));
                }
            }
            // Each property under name. gives its first following segment as a key. The quotes are
            // stripped from the key but kept in the lookup name, so a key containing dots still
            // resolves.
            for (String property : CONFIG.getPropertyNames()) {
                Matcher segment = SEGMENT.matcher(property);
                if (property.startsWith(name + ".") && segment.region(name.length() + 1, property.length()).lookingAt()) {
                    String key = segment.group(1).replace("\"", "");
                    // Each key is read once, however many properties lie below it. For example,
                    // quarkus.log.category."io.netty".level and ."io.netty".min-level both give
                    // the key io.netty, and the second one is skipped.
                    if (!items.contains(key) && !map.containsKey(key)) {
                        map.put(key, read(name + "." + segment.group(1), valueType, ConfigItem.NO_DEFAULT, false));
                    }
                }
            }
            return map;
        }
        // A missing property falls back to the item's default. With no default, the converter
        // receives an empty string, never null.
        String value = CONFIG.getOptionalValue(name, String.class)
                .orElse(defaultValue.equals(ConfigItem.NO_DEFAULT) ? "" : defaultValue);
        return converter(type).convert(value);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type) {
        // Converters are built per type. Enums go through HyphenateEnumConverter. Optional, List
        // and Set wrap the converter of their first type argument, recursively, so
        // List<Optional<X>> nests two wrappers. Every other class uses the converter that CONFIG
        // holds for it.
        Class raw = raw(type);
        if (raw.isEnum()) {
            return new HyphenateEnumConverter(raw);
        } else if (raw == Optional.class) {
            return Converters.newOptionalConverter(converter(((ParameterizedType) type).getActualTypeArguments()[0]));
        } else if (raw == List.class || raw == Set.class) {
            Converter<?> element = converter(((ParameterizedType) type).getActualTypeArguments()[0]);
            // Lists are built as ArrayList and sets as HashSet.
            return raw == List.class ? Converters.newCollectionConverter(element, ArrayList::new)
                    : Converters.newCollectionConverter(element, HashSet::new);
        }
        return CONFIG.requireConverter(raw);
    }

    private static Class<?> raw(Type type) {
        // Drops type arguments: List<String> gives List.class, and a plain class is returned
        // unchanged.
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    private static String hyphenate(String name) {
        // Splits camel case in two passes: first a lowercase letter or digit followed by a
        // capital, then the last capital of an acronym before a capitalized word. maxHTTPSize
        // becomes max-HTTPSize after the first pass, max-HTTP-Size after the second, and
        // max-http-size once lowercased.
        return name.replaceAll("([a-z0-9])([A-Z])", "$1-$2").replaceAll("([A-Z])([A-Z][a-z])", "$1-$2").toLowerCase();
    }
}
