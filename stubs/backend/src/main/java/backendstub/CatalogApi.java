// Stand-in for the app's own backend, which cannot be had (a local server of its own; see BackendServer.java).
package backendstub;

import static backendstub.Catalog.bool;
import static backendstub.Catalog.list;
import static backendstub.Catalog.obj;
import static backendstub.Catalog.str;
import static backendstub.Catalog.strings;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherResult;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;
import graphql.schema.idl.WiringFactory;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the app's backend: the catalog GraphQL API (schema.graphqls) executed with graphql-java over the
 * data file. Objects are the maps of the data file; a field without a fetcher of its own reads the map entry of its
 * name (a JSON object becomes a list of {key, value} where the schema asks for a list, "{base}" in a string becomes
 * the server's address). Interface and union members are told apart by the "__typename" entry of the map.
 */
final class CatalogApi {

    private static final String BASE = "base";
    private final Catalog catalog;
    private final IssuePackages packages;
    private final GraphQL graphQL;

    CatalogApi(Catalog catalog, IssuePackages packages) {
        this.catalog = catalog;
        this.packages = packages;
        var registry = new SchemaParser().parse(new InputStreamReader(
                Objects.requireNonNull(CatalogApi.class.getResourceAsStream("/schema.graphqls")), StandardCharsets.UTF_8));
        TypeResolver byTypename = env -> env.getSchema().getObjectType(str(env.getObject(), "__typename"));
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring()
                .wiringFactory(new WiringFactory() {
                    @Override
                    public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment environment) {
                        return CatalogApi::mapEntry;
                    }
                })
                .scalar(scalar("DateTime", false))
                .scalar(scalar("Long", true));
        for (String abstractType : List.of("Content", "PublicationProduct", "AppStatus", "AppEntitlementConfig",
                "EntitlementResult", "CollectionElement", "ContentSearchResult", "PathSegmentMatch")) {
            wiring.type(TypeRuntimeWiring.newTypeWiring(abstractType).typeResolver(byTypename));
        }
        wiring.type("Query", t -> t
                .dataFetcher("catalog", this::catalog)
                .dataFetcher("appStatus", this::appStatus)
                .dataFetcher("verifyToken", this::verifyToken));
        wiring.type("Mutation", t -> t
                .dataFetcher("login", env -> entitlement(catalog.userByCredentials(env.getArgument("username"), env.getArgument("password")),
                        "INVALID_CREDENTIALS", "Unknown user name or wrong password"))
                .dataFetcher("refreshAccessToken", this::refreshAccessToken)
                .dataFetcher("loginWithExternalToken", env -> entitlement(catalog.userByExternalToken(env.getArgument("externalToken")),
                        "INVALID_EXTERNAL_TOKEN", "Unknown external token"))
                .dataFetcher("logout", env -> catalog.logout(env.getArgument("accessToken"), env.getArgument("refreshToken")))
                .dataFetcher("subscriptionCodes", this::subscriptionCodes)
                .dataFetcher("googlePlayReceipts", this::googlePlayReceipts)
                .dataFetcher("assignLocalPurchases", this::assignLocalPurchases));
        wiring.type("Catalog", t -> t
                .dataFetcher("activePurchases", env -> catalog.activePurchases(caller(env)))
                .dataFetcher("appSettingsConnection", env -> page(env, filters(env).filter("appSetting", list(catalog.data, "appSettings"), env.getArgument("filter"))))
                .dataFetcher("collectionsConnection", env -> listed(env, "collection", list(catalog.data, "collections")))
                .dataFetcher("contentsConnection", env -> listed(env, "content", visibleContents(env)))
                .dataFetcher("menusConnection", env -> listed(env, "menu", list(catalog.data, "menus")))
                .dataFetcher("publicationProductsConnection", env -> listed(env, "publicationProduct", list(catalog.data, "publicationProducts")))
                .dataFetcher("publicationsConnection", env -> listed(env, "publication", list(catalog.data, "publications")))
                .dataFetcher("redirectsConnection", env -> listed(env, "redirect", list(catalog.data, "redirects")))
                .dataFetcher("subscriptionsConnection", env -> listed(env, "subscription", list(catalog.data, "subscriptions")))
                .dataFetcher("taxonomiesConnection", env -> listed(env, "taxonomy", list(catalog.data, "taxonomies")))
                .dataFetcher("contentSearchConnection", env -> page(env, new Search(catalog, caller(env), filters(env)).run(env.getArguments())))
                .dataFetcher("lookupPathSegments", this::lookupPathSegments));
        for (String contentType : List.of("Issue", "Post", "Bundle")) {
            wiring.type(contentType, t -> t
                    .dataFetcher("publication", env -> catalog.publicationsById.get(str(env.getSource(), "publicationId")))
                    .dataFetcher("purchaseData", env -> {
                        List<String> by = catalog.purchasedBy(env.getSource(), caller(env));
                        return Map.of("purchased", catalog.mayRead(env.getSource(), caller(env)), "purchasedBy", by);
                    })
                    .dataFetcher("properties", this::filteredProperties)
                    .dataFetcher("taxonomies", env -> strings(env.getSource(), "taxonomies").stream()
                            .map(catalog.taxonomiesById::get).filter(Objects::nonNull).toList()));
        }
        wiring.type("Issue", t -> t
                .dataFetcher("contentLength", env -> packages.size(env.getSource(), false))
                .dataFetcher("previewContentLength", env -> packages.size(env.getSource(), true))
                .dataFetcher("numberOfPages", env -> list(env.getSource(), "pages").size())
                .dataFetcher("resources", env -> catalog.mayRead(env.getSource(), caller(env))
                        ? List.of(packages.resource(env.getSource(), false, base(env))) : List.of())
                .dataFetcher("previewResources", env -> List.of(packages.resource(env.getSource(), true, base(env)))));
        // A paid post's full text and resources go only to callers that may read it; its preview goes to all.
        wiring.type("Post", t -> t
                .dataFetcher("content", env -> catalog.mayRead(env.getSource(), caller(env)) ? list(env.getSource(), "content") : List.of())
                .dataFetcher("contentHtml", env -> catalog.mayRead(env.getSource(), caller(env)) ? html(env.getSource(), "content") : null)
                .dataFetcher("previewContentHtml", env -> html(env.getSource(), "previewContentBlocks"))
                .dataFetcher("resources", env -> catalog.mayRead(env.getSource(), caller(env)) ? list(env.getSource(), "resources") : List.of()));
        wiring.type("Bundle", t -> t.dataFetcher("contents", env -> {
            List<Map<String, Object>> contents = new ArrayList<>();
            for (String id : strings(env.getSource(), "contentIds")) {
                Map<String, Object> content = catalog.contentsById.get(id);
                if (content != null && catalog.isVisible(content, caller(env))) contents.add(Map.of("content", content));
            }
            return contents;
        }));
        wiring.type("Publication", t -> t
                .dataFetcher("currentContentId", env -> filters(env).contentsOf("publication", env.getSource()).stream()
                        .max(Comparator.comparing(c -> str(c, "publicationDate"))).map(c -> str(c, "id")).orElse(null))
                .dataFetcher("contentsConnection", env -> listed(env, "content", filters(env).contentsOf("publication", env.getSource()))));
        wiring.type("Taxonomy", t -> t
                .dataFetcher("contentsConnection", env -> listed(env, "content", filters(env).contentsOf("taxonomy", env.getSource()))));
        wiring.type("Collection", t -> t.dataFetcher("elementsConnection", env -> {
            List<Map<String, Object>> elements = new ArrayList<>();
            for (Map<String, Object> element : list(env.getSource(), "elements")) {
                Map<String, Object> content = catalog.contentsById.get(str(element, "contentId"));
                if (content == null || !catalog.isVisible(content, caller(env))) continue;
                Map<String, Object> node = new HashMap<>();
                node.put("__typename", "ContentElement");
                node.put("content", content);
                node.put("sortIndex", element.get("sortIndex"));
                elements.add(node);
            }
            elements.sort(Comparator.comparing(e -> ((Number) e.get("sortIndex")).doubleValue()));
            return page(env, elements);
        }));
        wiring.type("AppSubscription", t -> t
                .dataFetcher("purchased", this::subscriptionRuns)
                .dataFetcher("publications", env -> strings(env.getSource(), "publicationIds").stream()
                        .map(catalog.publicationsById::get).filter(Objects::nonNull).toList())
                .dataFetcher("currentReceiptInfo", this::currentReceiptInfo)
                .dataFetcher("historicReceiptInfo", env -> {
                    List<Catalog.Purchase> bought = catalog.purchasesOf(caller(env), str(env.getSource(), "productId"));
                    return Map.of("hadPurchased", !bought.isEmpty(),
                            "hadTrial", bought.stream().anyMatch(p -> bool(p.listed(), "trial")),
                            "hadIntroductoryPricing", bought.stream().anyMatch(p -> bool(p.listed(), "introductoryPricing")));
                }));
        for (String productType : List.of("ContentsCompletionProduct", "RepeatablePurchaseProduct")) {
            wiring.type(productType, t -> t
                    .dataFetcher("purchased", env -> catalog.purchasedProducts(caller(env)).contains(str(env.getSource(), "productId")))
                    .dataFetcher("publications", env -> {
                        Map<String, Object> product = env.getSource();
                        return strings(product, "publicationIds").stream().map(id -> Map.of("id", id, "product", product)).toList();
                    }));
        }
        wiring.type("PublicationProductPublication", t -> t.dataFetcher("unlockableContentsConnection", this::unlockableContents));
        wiring.type("IssueSearchResult", t -> t.dataFetcher("pagesConnection", env -> {
            List<Map<String, Object>> pages = new ArrayList<>(list(env.getSource(), "pages"));
            pages.sort(filters(env).comparator("page", env.getArgument("sort")));
            return page(env, pages);
        }));
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(registry, wiring.build())).build();
    }

    /** Runs one request; base is the address the request reached the server at. */
    Map<String, Object> execute(String query, String operationName, Map<String, Object> variables, String base) {
        ExecutionResult result = graphQL.execute(ExecutionInput.newExecutionInput()
                .query(query)
                .operationName(operationName)
                .variables(variables == null ? Map.of() : variables)
                .graphQLContext(Map.of(BASE, base))
                .build());
        return result.toSpecification();
    }

    // ---- plumbing ----

    @SuppressWarnings("unchecked")
    private static Object mapEntry(DataFetchingEnvironment env) {
        if (!(env.getSource() instanceof Map<?, ?> source)) return null;
        Object value = source.get(env.getFieldDefinition().getName());
        if (value instanceof Map<?, ?> map && GraphQLTypeUtil.unwrapNonNull(env.getFieldType()) instanceof GraphQLList) {
            return keyValues((Map<String, Object>) map);
        }
        if (value instanceof String text) return Catalog.withBase(text, base(env));
        return value;
    }

    private static List<Map<String, Object>> keyValues(Map<String, Object> map) {
        List<Map<String, Object>> entries = new ArrayList<>();
        map.forEach((key, value) -> {
            Map<String, Object> entry = new HashMap<>();
            entry.put("key", key);
            entry.put("value", value == null ? null : value.toString());
            entries.add(entry);
        });
        return entries;
    }

    private static String base(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get(BASE);
    }

    private static GraphQLScalarType scalar(String name, boolean isLong) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value) {
                return isLong ? ((Number) value).longValue() : value.toString();
            }

            @Override
            public Object parseValue(Object input) {
                return isLong ? ((Number) input).longValue() : input.toString();
            }

            @Override
            public Object parseLiteral(Object input) {
                if (input instanceof graphql.language.StringValue s) return isLong ? Long.parseLong(s.getValue()) : s.getValue();
                if (input instanceof graphql.language.IntValue i) return isLong ? i.getValue().longValue() : i.getValue().toString();
                throw new graphql.schema.CoercingParseLiteralException("Not a " + name);
            }
        }).build();
    }

    private static Catalog.Caller caller(DataFetchingEnvironment env) {
        return env.getLocalContext();
    }

    private Filters filters(DataFetchingEnvironment env) {
        return new Filters(catalog, caller(env));
    }

    private List<Map<String, Object>> visibleContents(DataFetchingEnvironment env) {
        return catalog.contentsById.values().stream().filter(c -> catalog.isVisible(c, caller(env))).toList();
    }

    /** A connection over the entries that pass the field's filter argument, in the order of its sort argument. */
    private Map<String, Object> listed(DataFetchingEnvironment env, String kind, List<Map<String, Object>> items) {
        Filters filters = filters(env);
        List<Map<String, Object>> result = new ArrayList<>(filters.filter(kind, items, env.getArgument("filter")));
        result.sort(filters.comparator(kind, env.getArgument("sort")));
        return page(env, result);
    }

    /** Cursor paging over a list: "first" entries after the cursor "after" (all when first is absent). */
    static Map<String, Object> page(DataFetchingEnvironment env, List<?> nodes) {
        Integer first = env.getArgument("first");
        String after = env.getArgument("after");
        int start = after == null ? 0 : cursorIndex(after) + 1;
        start = Math.min(Math.max(start, 0), nodes.size());
        int end = first == null ? nodes.size() : Math.min(nodes.size(), start + Math.max(first, 0));
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Map<String, Object> edge = new HashMap<>();
            edge.put("cursor", cursor(i));
            edge.put("node", nodes.get(i));
            edges.add(edge);
        }
        Map<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("hasNextPage", end < nodes.size());
        pageInfo.put("endCursor", end > start ? cursor(end - 1) : after);
        Map<String, Object> connection = new HashMap<>();
        connection.put("pageInfo", pageInfo);
        connection.put("totalCount", nodes.size());
        connection.put("edges", edges);
        return connection;
    }

    private static String cursor(int index) {
        return Base64.getEncoder().encodeToString(("cursor:" + index).getBytes(StandardCharsets.UTF_8));
    }

    private static int cursorIndex(String cursor) {
        try {
            return Integer.parseInt(new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8).substring("cursor:".length()));
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE - 1;
        }
    }

    private static Map<String, Object> typed(String typename, Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("__typename", typename);
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    // ---- Query ----

    /**
     * The catalog as seen by the caller named in the arguments. An access token (or account token) that is given
     * but not valid adds the error code INVALID_ENTITLEMENT_TOKEN to the catalog as seen without it, so that the app
     * refreshes it.
     */
    private Object catalog(DataFetchingEnvironment env) {
        Map<String, Object> appInfo = env.getArgument("appInfo");
        Map<String, Object> deviceInfo = env.getArgument("deviceInfo");
        Map<String, Object> authorization = env.getArgument("authorization");
        String accessToken = str(authorization, "accessToken");
        String accountToken = str(authorization, "accountAccessToken");
        Map<String, Object> user = accessToken == null || accessToken.isBlank() ? null : catalog.userByAccessToken(accessToken);
        Map<String, Object> account = accountToken == null || accountToken.isBlank() ? null : catalog.userByAccessToken(accountToken);
        DataFetcherResult.Builder<Object> result = DataFetcherResult.newResult();
        if ((user == null && accessToken != null && !accessToken.isBlank())
                || (account == null && accountToken != null && !accountToken.isBlank())) {
            result.error(GraphqlErrorBuilder.newError(env)
                    .message("Entitlement token invalid or expired")
                    .extensions(Map.of("code", "INVALID_ENTITLEMENT_TOKEN")).build());
        }
        @SuppressWarnings("unchecked")
        List<String> codes = authorization == null ? null : (List<String>) authorization.get("subscriptionCodes");
        Catalog.Caller caller = new Catalog.Caller(str(deviceInfo, "deviceId"), bool(appInfo, "preview"), user, account,
                catalog.validCodes(codes));
        return result.data(new HashMap<>()).localContext(caller).build();
    }

    /** Whether this app (id, version) may run, and its configuration when it may. */
    private Object appStatus(DataFetchingEnvironment env) {
        Map<String, Object> appInfo = env.getArgument("appInfo");
        Map<String, Object> app = catalog.app();
        String base = base(env);
        if (!Objects.equals(str(app, "appId"), str(appInfo, "appId"))) {
            return typed("AppUnavailable", "reason", "Unknown app " + str(appInfo, "appId"));
        }
        if (!bool(app, "available")) return typed("AppUnavailable", "reason", str(app, "unavailableReason"));
        if (compareVersions(str(appInfo, "appVersion"), str(app, "minimumVersion")) < 0) {
            return typed("AppUpdateRequired", "updateUrl", Catalog.withBase(str(app, "updateUrl"), base));
        }
        Map<String, Object> config = new HashMap<>();
        config.put("dynamicResources", Map.of("lastModified", ((Number) app.get("resourcesLastModified")).longValue(),
                "url", base + "/resources/app-resources.zip"));
        config.put("entitlementConfig", switch (Objects.requireNonNullElse(str(app, "entitlementMode"), "none")) {
            case "oauth" -> typed("OAuthConfig", "clientId", str(obj(app, "oauth"), "clientId"),
                    "tokenUrl", base + "/oauth/token",
                    "loginUrl", base + "/oauth/authorize?client_id=" + str(obj(app, "oauth"), "clientId"),
                    "logoutUrl", base + "/oauth/logout");
            case "entitlement" -> typed("EntitlementConfig");
            default -> null;
        });
        config.put("sharingConfig", obj(app, "sharing"));
        return typed("AppAvailable", "config", config);
    }

    /** Compares dotted version numbers ("1.10" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        String digits = part.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---- entitlement ----

    private static Map<String, Object> entitlementError(String code, String message) {
        return typed("EntitlementError", "code", code, "message", message);
    }

    private Object entitlement(Map<String, Object> user, String errorCode, String message) {
        if (user == null) return entitlementError(errorCode, message);
        Map<String, Object> result = catalog.issueTokens(user);
        result.put("__typename", "EntitlementUserData");
        return result;
    }

    /** A valid refresh token gives a new access and refresh token; the old refresh token is spent. */
    private Object refreshAccessToken(DataFetchingEnvironment env) {
        String refreshToken = env.getArgument("refreshToken");
        Map<String, Object> user = catalog.userByRefreshToken(refreshToken);
        if (user != null) catalog.logout(null, refreshToken);
        return entitlement(user, "INVALID_REFRESH_TOKEN", "Refresh token invalid");
    }

    private Object verifyToken(DataFetchingEnvironment env) {
        String accessToken = env.getArgument("accessToken");
        Map<String, Object> user = catalog.userByAccessToken(accessToken);
        if (user == null) return entitlementError("INVALID_CREDENTIALS", "Access token invalid or expired");
        return typed("EntitlementUserData", "accessToken", accessToken, "refreshToken", null, "roles", strings(user, "roles"));
    }

    private Object subscriptionCodes(DataFetchingEnvironment env) {
        List<Map<String, Object>> codes = new ArrayList<>();
        for (String code : env.<List<String>>getArgument("codes")) {
            codes.add(Map.of("code", code, "valid", catalog.validCode(code) != null));
        }
        return Map.of("codes", codes);
    }

    /** Receipts of the logged-in user (a given access token that is not valid refuses them all), else of the device. */
    private Object googlePlayReceipts(DataFetchingEnvironment env) {
        String accessToken = str(env.getArgument("authorization"), "accessToken");
        boolean anonymous = accessToken == null || accessToken.isBlank();
        Map<String, Object> user = anonymous ? null : catalog.userByAccessToken(accessToken);
        Catalog.Caller buyer = new Catalog.Caller(str(env.getArgument("deviceInfo"), "deviceId"), false, user, null, List.of());
        List<Map<String, Object>> receipts = new ArrayList<>();
        boolean hasErrors = false;
        for (Map<String, Object> receipt : env.<List<Map<String, Object>>>getArgument("receipts")) {
            boolean success = (anonymous || user != null) && catalog.acceptReceipt(buyer, receipt, env.getArgument("consumeOptions"));
            hasErrors |= !success;
            receipts.add(Map.of("purchaseTokenHash", Catalog.sha256(str(receipt, "purchaseToken")), "success", success));
        }
        return Map.of("hasErrors", hasErrors, "receipts", receipts);
    }

    private Object assignLocalPurchases(DataFetchingEnvironment env) {
        String error = catalog.assignPurchases(str(env.getArgument("deviceInfo"), "deviceId"),
                env.getArgument("accountAccessToken"), env.getArgument("assignmentMode"));
        Map<String, Object> result = new HashMap<>();
        result.put("success", error == null);
        result.put("errorCode", error);
        result.put("errorMessage", error == null ? null : error.toLowerCase(Locale.ROOT).replace('_', ' '));
        return result;
    }

    // ---- catalog details ----

    /** The HTML of a post's blocks, in their sequence. */
    private static String html(Map<String, Object> post, String blocks) {
        StringBuilder html = new StringBuilder();
        list(post, blocks).stream().sorted(Comparator.comparing(b -> ((Number) b.get("sequence")).doubleValue()))
                .forEach(b -> html.append(str(b, "html")).append('\n'));
        return html.toString();
    }

    /** The properties of a content, those whose key passes the PropertyFilter argument. */
    private Object filteredProperties(DataFetchingEnvironment env) {
        Filters filters = filters(env);
        Map<String, Object> filter = env.getArgument("filter");
        return keyValues(obj(env.getSource(), "properties")).stream().filter(p -> filters.matches("property", p, filter)).toList();
    }

    /**
     * While the caller's subscription runs, its receipt: bought at the first accepted receipt, running for its duration,
     * in a trial or introductory offer when the data file's entry of the latest purchase says so.
     */
    private Object currentReceiptInfo(DataFetchingEnvironment env) {
        Map<String, Object> subscription = env.getSource();
        if (!subscriptionRuns(env)) return null;
        List<Catalog.Purchase> bought = catalog.purchasesOf(caller(env), str(subscription, "productId"));
        Map<String, Object> latest = bought.get(bought.size() - 1).listed();
        Map<String, Object> info = new HashMap<>();
        info.put("isTrialPeriod", bool(latest, "trial"));
        info.put("isIntroOfferPeriod", bool(latest, "introductoryPricing"));
        info.put("expirationDate", catalog.subscriptionExpiry(subscription, caller(env)).toString());
        info.put("autoResumeDate", null);
        info.put("autoRenewing", "AUTORENEWABLE".equals(subscription.get("type")));
        return info;
    }

    /** Whether the caller bought the subscription (the source) and it has not run out. */
    private boolean subscriptionRuns(DataFetchingEnvironment env) {
        Map<String, Object> subscription = env.getSource();
        Instant expiry = catalog.subscriptionExpiry(subscription, caller(env));
        return catalog.purchasedProducts(caller(env)).contains(str(subscription, "productId"))
                && expiry != null && expiry.isAfter(Instant.now());
    }

    /**
     * The issues of a publication that a publication product would unlock: paid ones the caller does not hold yet;
     * a back-issue completion leaves out the newest issue unless it includes the latest content.
     */
    private Object unlockableContents(DataFetchingEnvironment env) {
        Map<String, Object> source = env.getSource();
        @SuppressWarnings("unchecked")
        Map<String, Object> product = (Map<String, Object>) source.get("product");
        Filters filters = filters(env);
        List<Map<String, Object>> issues = new ArrayList<>(filters.contentsOf("publication", catalog.publicationsById.get(str(source, "id")))
                .stream().filter(c -> "ISSUE".equals(c.get("contentType"))).toList());
        issues.sort(Comparator.comparing((Map<String, Object> c) -> str(c, "publicationDate")).reversed());
        if ("BACK_ISSUE_COMPLETION".equals(product.get("type")) && !bool(product, "includesLatestContent") && !issues.isEmpty()) {
            issues.remove(0);
        }
        Map<String, Object> contentFilter = env.getArgument("contentFilter");
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> issue : issues) {
            if (catalog.mayRead(issue, caller(env)) || !filters.matches("content", issue, contentFilter)) continue;
            Map<String, Object> node = new HashMap<>();
            node.put("id", issue.get("id"));
            node.put("name", issue.get("name"));
            node.put("publicationDate", issue.get("publicationDate"));
            node.put("productId", Objects.requireNonNullElse(issue.get("productId"), ""));
            node.put("publicationId", issue.get("publicationId"));
            node.put("thumbnails", issue.get("thumbnails"));
            nodes.add(node);
        }
        return page(env, nodes);
    }

    /**
     * For each path segment, what it names: taxonomies and collections by alias, contents by alias, redirects by
     * identifier.
     */
    private Object lookupPathSegments(DataFetchingEnvironment env) {
        Catalog.Caller caller = caller(env);
        List<Map<String, Object>> results = new ArrayList<>();
        for (String segment : env.<List<String>>getArgument("pathSegments")) {
            List<Map<String, Object>> matches = new ArrayList<>();
            for (Map<String, Object> t : catalog.taxonomiesById.values()) {
                if (!segment.equals(t.get("alias"))) continue;
                Map<String, Object> parent = catalog.taxonomiesById.get(str(t, "parentId"));
                matches.add(typed("TaxonomyMatch", "id", t.get("id"), "taxonomyType", t.get("type"), "name", t.get("name"),
                        "identifier", segment, "parentIdentifier", parent == null ? null : parent.get("alias")));
            }
            for (Map<String, Object> c : list(catalog.data, "collections")) {
                if (segment.equals(c.get("alias"))) matches.add(typed("CollectionMatch", "id", c.get("id"), "name", c.get("name")));
            }
            for (Map<String, Object> c : catalog.contentsById.values()) {
                if (segment.equals(c.get("alias")) && catalog.isVisible(c, caller)) {
                    matches.add(typed("ContentMatch", "id", c.get("id"), "contentType", c.get("contentType"), "postType", c.get("postType")));
                }
            }
            for (Map<String, Object> r : list(catalog.data, "redirects")) {
                if (segment.equals(r.get("identifier"))) {
                    matches.add(typed("RedirectMatch", "id", r.get("id"), "identifier", segment, "redirectType", r.get("type"),
                            "target", Catalog.withBase(str(r, "target"), base(env)), "statusCode", r.get("statusCode")));
                }
            }
            results.add(Map.of("identifier", segment, "matches", matches));
        }
        return results;
    }
}
