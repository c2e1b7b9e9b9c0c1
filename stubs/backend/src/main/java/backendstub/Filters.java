// Stand-in for the app's own backend, which cannot be had (a local server of its own; see BackendServer.java).
package backendstub;

import static backendstub.Catalog.list;
import static backendstub.Catalog.obj;
import static backendstub.Catalog.str;
import static backendstub.Catalog.strings;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the app's backend: the filter and sort inputs of the catalog GraphQL API (ContentFilter,
 * PublicationFilter, ..., ContentComparator, ...) applied to the entries of the data file. A filter object holds
 * AND/OR lists and field filters, all of which must hold; each field filter may be negated.
 */
final class Filters {

    private final Catalog catalog;
    private final Catalog.Caller caller;

    Filters(Catalog catalog, Catalog.Caller caller) {
        this.catalog = catalog;
        this.caller = caller;
    }

    /** Whether the entry of the given kind ("content", "publication", "taxonomy", ...) passes the filter. */
    @SuppressWarnings("unchecked")
    boolean matches(String kind, Map<String, Object> item, Map<String, Object> filter) {
        if (filter == null) return true;
        for (Map.Entry<String, Object> entry : filter.entrySet()) {
            Object value = entry.getValue();
            if (value == null) continue;
            boolean ok = switch (entry.getKey()) {
                case "AND" -> ((List<Map<String, Object>>) value).stream().allMatch(f -> matches(kind, item, f));
                case "OR" -> ((List<Map<String, Object>>) value).stream().anyMatch(f -> matches(kind, item, f));
                default -> matchesField(kind, item, entry.getKey(), (Map<String, Object>) value);
            };
            if (!ok) return false;
        }
        return true;
    }

    <T extends Map<String, Object>> List<T> filter(String kind, List<T> items, Map<String, Object> filter) {
        List<T> result = new ArrayList<>();
        for (T item : items) if (matches(kind, item, filter)) result.add(item);
        return result;
    }

    @SuppressWarnings("unchecked")
    private boolean matchesField(String kind, Map<String, Object> item, String field, Map<String, Object> f) {
        switch (field) {
            case "properties":
                return negate(f, properties(item, f));
            case "purchased":
                return purchased(kind, item) == Boolean.TRUE.equals(f.get("value"));
            case "hidden":
                return Catalog.bool(item, "hidden") == Boolean.TRUE.equals(f.get("value"));
            case "publicationDate":
            case "lastModified":
                return negate(f, date(str(item, field), f));
            case "publication":
                if (kind.equals("subscription")) {
                    return strings(item, "publicationIds").stream()
                            .anyMatch(id -> matches("publication", catalog.publicationsById.get(id), f));
                }
                return matches("publication", catalog.publicationsById.get(str(item, "publicationId")), f);
            case "authors":
                return negate(f, listMatch(f, list(item, "authors"),
                        a -> (!f.containsKey("name") || f.get("name") == null || string(str(a, "name"), (Map<String, Object>) f.get("name")))
                                && (!f.containsKey("email") || f.get("email") == null || string(str(a, "email"), (Map<String, Object>) f.get("email")))));
            case "categories":
            case "tags":
                return listFilter(f, strings(item, field), (s, v) -> string(s, v));
            case "taxonomies":
                return listFilter(f, strings(item, "taxonomies").stream().map(catalog.taxonomiesById::get)
                        .filter(Objects::nonNull).toList(), (t, v) -> matches("taxonomy", t, v));
            case "contents":
                return listFilter(f, contentsOf(kind, item), (c, v) -> matches("content", c, v));
            default:
                return string(str(item, field), f);
        }
    }

    /** Contents of a publication or taxonomy, as far as the caller sees them. */
    List<Map<String, Object>> contentsOf(String kind, Map<String, Object> item) {
        String id = str(item, "id");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> c : catalog.contentsById.values()) {
            boolean member = kind.equals("publication") ? id.equals(c.get("publicationId")) : strings(c, "taxonomies").contains(id);
            if (member && catalog.isVisible(c, caller)) result.add(c);
        }
        return result;
    }

    private Boolean purchased(String kind, Map<String, Object> item) {
        if (kind.equals("content")) return catalog.mayRead(item, caller);
        if (kind.equals("subscription")) {
            Instant expiry = catalog.subscriptionExpiry(item, caller);
            if (expiry == null || !expiry.isAfter(Instant.now())) return false;
        }
        return catalog.purchasedProducts(caller).contains(str(item, "productId"));
    }

    private static boolean negate(Map<String, Object> f, boolean result) {
        return Boolean.TRUE.equals(f.get("negated")) != result;
    }

    /** A StringFilter: value or values, compared by operation (EQUALS unless given; IN with values). */
    @SuppressWarnings("unchecked")
    static boolean string(String actual, Map<String, Object> f) {
        return negate(f, compare(actual, str(f, "operation"), str(f, "value"), (List<String>) f.get("values")));
    }

    private static boolean compare(String actual, String operation, String value, List<String> values) {
        if (values != null && !values.isEmpty()) {
            return values.stream().anyMatch(v -> compare(actual, "IN".equals(operation) ? "EQUALS" : operation, v, null));
        }
        if (value == null) return actual == null;
        if (actual == null) return false;
        String a = actual.toLowerCase(Locale.ROOT);
        String v = value.toLowerCase(Locale.ROOT);
        return switch (operation == null ? "EQUALS" : operation) {
            case "CONTAINS" -> a.contains(v);
            case "STARTS_WITH" -> a.startsWith(v);
            case "ENDS_WITH" -> a.endsWith(v);
            default -> actual.equals(value);
        };
    }

    /** A PropertiesFilter: some property whose key matches (keyOperation) has a value that matches (operation). */
    @SuppressWarnings("unchecked")
    private static boolean properties(Map<String, Object> item, Map<String, Object> f) {
        for (Map.Entry<String, Object> property : obj(item, "properties").entrySet()) {
            if (!compare(property.getKey(), str(f, "keyOperation"), str(f, "key"), null)) continue;
            String value = property.getValue() == null ? null : property.getValue().toString();
            if (f.get("value") == null && f.get("values") == null) return true;
            if (compare(value, str(f, "operation"), str(f, "value"), (List<String>) f.get("values"))) return true;
        }
        return false;
    }

    /** A DateFilter: EQUALS compares the day, BEFORE and AFTER the instant. */
    private static boolean date(String actual, Map<String, Object> f) {
        if (actual == null) return false;
        Instant a = Instant.parse(actual);
        Instant v = Instant.parse(str(f, "value"));
        return switch (Objects.requireNonNullElse(str(f, "operation"), "EQUALS")) {
            case "BEFORE" -> a.isBefore(v);
            case "AFTER" -> a.isAfter(v);
            default -> a.truncatedTo(ChronoUnit.DAYS).equals(v.truncatedTo(ChronoUnit.DAYS));
        };
    }

    /** A list filter: {content: {operation: ANY|ALL, value: filter}, size: IntFilter, negated}. */
    @SuppressWarnings("unchecked")
    private <T> boolean listFilter(Map<String, Object> f, List<T> items, java.util.function.BiPredicate<T, Map<String, Object>> test) {
        boolean ok = true;
        Map<String, Object> content = (Map<String, Object>) f.get("content");
        if (content != null) {
            Map<String, Object> value = (Map<String, Object>) content.get("value");
            ok = "ALL".equals(content.get("operation"))
                    ? items.stream().allMatch(i -> test.test(i, value))
                    : items.stream().anyMatch(i -> test.test(i, value));
        }
        Map<String, Object> size = (Map<String, Object>) f.get("size");
        if (ok && size != null) ok = negate(size, integer(items.size(), size));
        return negate(f, ok);
    }

    private static <T> boolean listMatch(Map<String, Object> f, List<T> items, java.util.function.Predicate<T> test) {
        return "ALL".equals(f.get("operation")) ? items.stream().allMatch(test) : items.stream().anyMatch(test);
    }

    private static boolean integer(int actual, Map<String, Object> f) {
        int v = ((Number) f.get("value")).intValue();
        return switch (Objects.requireNonNullElse(str(f, "operation"), "EQUALS")) {
            case "LESS_THAN" -> actual < v;
            case "LESS_THAN_OR_EQUALS" -> actual <= v;
            case "GREATER_THAN" -> actual > v;
            case "GREATER_THAN_OR_EQUALS" -> actual >= v;
            default -> actual == v;
        };
    }

    // ---- sorting ----

    /**
     * The comparator of a sort list ([ContentComparator!] and the like): each entry names one key (index, name,
     * id, publicationDate, currentContentPublicationDate, relevance, property) with its direction.
     */
    @SuppressWarnings("unchecked")
    Comparator<Map<String, Object>> comparator(String kind, List<Map<String, Object>> sort) {
        Comparator<Map<String, Object>> result = (a, b) -> 0;
        if (sort == null) return result;
        for (Map<String, Object> order : sort) {
            for (Map.Entry<String, Object> entry : order.entrySet()) {
                if (entry.getValue() == null) continue;
                Map<String, Object> spec = (Map<String, Object>) entry.getValue();
                Comparator<Map<String, Object>> next = Comparator.comparing(
                        item -> sortKey(kind, item, entry.getKey(), spec), Comparator.nullsLast(Comparator.naturalOrder()));
                if ("DESC".equals(spec.get("direction"))) next = next.reversed();
                result = result.thenComparing(next);
            }
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Comparable sortKey(String kind, Map<String, Object> item, String key, Map<String, Object> spec) {
        switch (key) {
            case "property": {
                Object raw = obj(item, "properties").get(str(spec, "key"));
                if (raw == null) return null;
                String value = raw.toString();
                return switch (str(spec, "valueType")) {
                    case "INT", "FLOAT" -> {
                        try {
                            yield Double.parseDouble(value);
                        } catch (NumberFormatException e) {
                            yield null;
                        }
                    }
                    default -> value;
                };
            }
            case "currentContentPublicationDate":
                return contentsOf("publication", item).stream().map(c -> str(c, "publicationDate"))
                        .max(Comparator.naturalOrder()).orElse(null);
            case "index":
            case "relevance":
                return item.get(key) instanceof Number n ? n.doubleValue() : null;
            default:
                Object value = item.get(key);
                return value == null ? null : value.toString();
        }
    }
}
