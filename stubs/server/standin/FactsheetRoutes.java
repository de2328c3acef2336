/*
 * Part of the stand-in backend (see StandInServer): the endpoints of scheme factsheets, focused funds, market views, E-Locker.
 * Their data is in stubs/data-factsheet.json: per scheme code its facts (category, fund manager,
 * objective, returns, top stocks and sectors, NAV history), the fund classes with their
 * recommended schemes, the company URL with the market news and videos, the E-Locker document
 * types and the documents (base64), which are served under /ELocker/Documents/.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.StandInServer.*;

final class FactsheetRoutes {

    static final String EXISTS = "Record Exists..!";
    static final String NOT_EXISTS = "Record Not Exists..!";
    static final String DOCUMENTS = "/ELocker/Documents/";

    private FactsheetRoutes() {
    }

    static void register() {
        ROUTES.put("/api/getschemedetails/getassettype", FactsheetRoutes::assetTypes);
        ROUTES.put("/api/getschemedetails/getfactsheetdata", FactsheetRoutes::factsheetList);
        ROUTES.put("/api/getschemedetails/mutualfunddetails", FactsheetRoutes::fundDetails);
        ROUTES.put("/api/getschemedetails/getstockholdingdata", ex -> holdingsOf(ex, "stocks", "Compname", "HOLDPERCENTAGE"));
        ROUTES.put("/api/getschemedetails/getsectorholding", ex -> holdingsOf(ex, "sectors", "SectorName", "PercHold"));
        ROUTES.put("/api/getschemedetails/navhistory", FactsheetRoutes::navHistory);
        ROUTES.put("/api/recommendation/getallfundclass", FactsheetRoutes::fundClasses);
        ROUTES.put("/api/recommendation/getallrecommendations", FactsheetRoutes::recommendations);
        ROUTES.put("/api/getmasterdata/getcompanyurlinfo", FactsheetRoutes::companyUrl);
        ROUTES.put("/login/news.aspx", ex -> page(ex, "Market News", "marketNews"));
        ROUTES.put("/login/videos.aspx", ex -> page(ex, "Market Videos", "marketVideos"));
        ROUTES.put("/api/elocker/getclientdocuments", FactsheetRoutes::documents);
        ROUTES.put("/api/getdocumenttype/getdocumenttype", FactsheetRoutes::documentTypes);
        ROUTES.put("/api/getdocumenttype/savedocument", FactsheetRoutes::saveDocument);
        ROUTES.put("/api/getdocumenttype/deletedocument", FactsheetRoutes::deleteDocument);
        ROUTES.put(DOCUMENTS.toLowerCase(), FactsheetRoutes::documentFile);
    }

    /** The facts of a scheme code, or null. */
    static JsonObject facts(String code) {
        JsonElement e = data.getAsJsonObject("schemeFacts").get(code);
        return e == null ? null : e.getAsJsonObject();
    }

    /** The placeholder the Factsheet screen guards against, then each asset class of the schemes. */
    static JsonElement assetTypes(HttpExchange ex) {
        TreeSet<String> types = new TreeSet<>();
        for (JsonObject scheme : list("schemes")) {
            types.add(str(scheme, "assetClass"));
        }
        List<String> names = new ArrayList<>(types);
        names.add(0, "Select Asset Type");
        JsonArray items = new JsonArray();
        for (String type : names) {
            JsonObject item = new JsonObject();
            item.addProperty("ASSET_TYPE", type);
            items.add(item);
        }
        return assets(EXISTS, items);
    }

    /** A list row of a scheme: name, category, 1- and 3-year returns, codes and AMC. */
    static JsonObject row(JsonObject scheme) {
        JsonObject facts = facts(str(scheme, "code"));
        JsonObject returns = facts.getAsJsonObject("returns");
        JsonObject item = new JsonObject();
        item.addProperty("MutualFund", str(scheme, "name"));
        item.addProperty("FundType", str(facts, "category"));
        item.addProperty("OneYearReturn", fmt(num(returns, "OneYRRET"), 2));
        item.addProperty("ThreeYearReturn", fmt(num(returns, "ThreeYEARRET"), 2));
        item.addProperty("SCHEMECODE", str(scheme, "code"));
        item.addProperty("AMCCODE", str(scheme, "amc"));
        item.addProperty("AMC", str(find("amcs", "code", str(scheme, "amc")), "name"));
        return item;
    }

    /** The schemes of the AMC (header AmcCode) in the asset class (header AssetType) that have facts. */
    static JsonElement factsheetList(HttpExchange ex) {
        JsonArray items = new JsonArray();
        for (JsonObject scheme : list("schemes")) {
            if (str(scheme, "amc").equals(header(ex, "AmcCode")) && str(scheme, "assetClass").equals(header(ex, "AssetType"))
                    && facts(str(scheme, "code")) != null) {
                items.add(row(scheme));
            }
        }
        return assets(items.size() > 0 ? EXISTS : NOT_EXISTS, items);
    }

    /** NAV points of the scheme, oldest first: the history, then the NAV on its NAV date. */
    static List<Object[]> navPoints(JsonObject scheme) {
        List<Object[]> out = new ArrayList<>();
        for (JsonElement p : facts(str(scheme, "code")).getAsJsonArray("navHistory")) {
            out.add(new Object[]{LocalDate.parse(p.getAsJsonArray().get(0).getAsString()), p.getAsJsonArray().get(1).getAsDouble()});
        }
        out.add(new Object[]{LocalDate.parse(str(scheme, "navDate")), num(scheme, "nav")});
        return out;
    }

    /**
     * Header SchemeCode: the scheme's details (SchemeObjective: NAV, returns, 52-week high and low
     * of its NAVs) and its fund manager (ManagerInfo).
     */
    static JsonElement fundDetails(HttpExchange ex) {
        JsonObject scheme = find("schemes", "code", header(ex, "SchemeCode"));
        JsonArray items = new JsonArray();
        if (scheme == null || facts(str(scheme, "code")) == null) {
            return assets(NOT_EXISTS, items);
        }
        JsonObject facts = facts(str(scheme, "code"));
        LocalDate navDate = LocalDate.parse(str(scheme, "navDate"));
        double high = 0;
        double low = Double.MAX_VALUE;
        for (Object[] p : navPoints(scheme)) {
            if (((LocalDate) p[0]).isAfter(navDate.minusWeeks(52))) {
                high = Math.max(high, (Double) p[1]);
                low = Math.min(low, (Double) p[1]);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("AMC", str(find("amcs", "code", str(scheme, "amc")), "name"));
        o.addProperty("SchemeName", str(scheme, "name"));
        o.addProperty("SchemeCode", str(scheme, "code"));
        o.addProperty("ASSET_TYPE", str(scheme, "assetClass"));
        o.addProperty("CATEGORY", str(facts, "category"));
        o.addProperty("NAVDate", navDate.format(DDMMYYYY));
        o.addProperty("NavValue", fmt(num(scheme, "nav"), 4));
        o.addProperty("OBJECTIVE", str(facts, "objective"));
        for (Map.Entry<String, JsonElement> r : facts.getAsJsonObject("returns").entrySet()) {
            o.addProperty(r.getKey(), fmt(r.getValue().getAsDouble(), 2));
        }
        o.addProperty("FiftyTwoWeekhHigh", fmt(high, 4));
        o.addProperty("FiftyTwoWeekLow", fmt(low, 4));
        JsonObject manager = new JsonObject();
        manager.addProperty("FundManager", str(facts, "manager"));
        JsonObject item = new JsonObject();
        item.add("SchemeObjective", new JsonArray());
        item.getAsJsonArray("SchemeObjective").add(o);
        item.add("ManagerInfo", new JsonArray());
        item.getAsJsonArray("ManagerInfo").add(manager);
        items.add(item);
        return assets(EXISTS, items);
    }

    /** Header SchemeCode: its top ten stocks or sectors by share of assets. */
    static JsonElement holdingsOf(HttpExchange ex, String kind, String nameField, String percentField) {
        JsonObject facts = facts(header(ex, "SchemeCode"));
        JsonArray items = new JsonArray();
        if (facts != null) {
            List<JsonArray> rows = new ArrayList<>();
            for (JsonElement e : facts.getAsJsonArray(kind)) {
                rows.add(e.getAsJsonArray());
            }
            rows.sort((a, b) -> Double.compare(b.get(1).getAsDouble(), a.get(1).getAsDouble()));
            for (JsonArray r : rows.subList(0, Math.min(10, rows.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty(nameField, r.get(0).getAsString());
                item.addProperty(percentField, fmt(r.get(1).getAsDouble(), 2));
                items.add(item);
            }
        }
        return assets(items.size() > 0 ? EXISTS : NOT_EXISTS, items);
    }

    /** Headers SchemeCode, StartDate, EndDate (dd/MM/yyyy): the NAVs in that range, label = date. */
    static JsonElement navHistory(HttpExchange ex) {
        JsonObject scheme = find("schemes", "code", header(ex, "SchemeCode"));
        JsonArray items = new JsonArray();
        if (scheme != null && facts(str(scheme, "code")) != null && header(ex, "StartDate").matches("\\d\\d/\\d\\d/\\d{4}") && header(ex, "EndDate").matches("\\d\\d/\\d\\d/\\d{4}")) {
            LocalDate start = LocalDate.parse(header(ex, "StartDate"), DDMMYYYY);
            LocalDate end = LocalDate.parse(header(ex, "EndDate"), DDMMYYYY);
            for (Object[] p : navPoints(scheme)) {
                LocalDate date = (LocalDate) p[0];
                if (!date.isBefore(start) && !date.isAfter(end)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("label", date.format(DDMMYYYY));
                    item.addProperty("y", fmt((Double) p[1], 4));
                    items.add(item);
                }
            }
        }
        return assets(items.size() > 0 ? EXISTS : NOT_EXISTS, items);
    }

    /** A placeholder row first (the Focused Funds screen drops it), then each fund class. */
    static JsonElement fundClasses(HttpExchange ex) {
        JsonArray items = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("ASSET_CODE", "0");
        first.addProperty("ASSET_TYPE", "Select Fund Class");
        items.add(first);
        for (JsonObject c : list("fundClasses")) {
            JsonObject item = new JsonObject();
            item.addProperty("ASSET_CODE", str(c, "code"));
            item.addProperty("ASSET_TYPE", str(c, "name"));
            items.add(item);
        }
        return assets(EXISTS, items);
    }

    /** Header ClassCode: the recommended schemes of that fund class, as factsheet rows. */
    static JsonElement recommendations(HttpExchange ex) {
        JsonObject c = find("fundClasses", "code", header(ex, "ClassCode"));
        JsonArray items = new JsonArray();
        for (JsonElement code : c == null ? new JsonArray() : c.getAsJsonArray("schemes")) {
            items.add(row(find("schemes", "code", code.getAsString())));
        }
        return assets(items.size() > 0 ? EXISTS : NOT_EXISTS, items);
    }

    static JsonElement companyUrl(HttpExchange ex) {
        JsonObject item = new JsonObject();
        item.addProperty("URL_ONE", str(data, "companyUrl"));
        JsonArray items = new JsonArray();
        items.add(item);
        return assets("Record Exists.", items);
    }

    /** A small HTML page: the title and the list named by field in the data. */
    static JsonElement page(HttpExchange ex, String title, String field) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><ul>");
        for (JsonElement line : data.getAsJsonArray(field)) {
            html.append("<li>").append(line.getAsString()).append("</li>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        return null;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        System.out.println("standin: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    /** The file name under which a document is served: its id and its name. */
    static String fileName(JsonObject doc) {
        return str(doc, "id") + "_" + str(doc, "name");
    }

    /** Header ClientBasicInfoId: that client's documents, each with the URL it is served at. */
    static JsonElement documents(HttpExchange ex) {
        JsonArray items = new JsonArray();
        for (JsonObject doc : list("documents")) {
            if (str(doc, "client").equals(header(ex, "ClientBasicInfoId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("DocumentId", str(doc, "id"));
                item.addProperty("Description", str(doc, "description"));
                item.addProperty("DocumentType", str(find("documentTypes", "id", str(doc, "type")), "name"));
                item.addProperty("DocPath", "http://" + header(ex, "Host") + DOCUMENTS + fileName(doc));
                items.add(item);
            }
        }
        return assets(items.size() > 0 ? EXISTS : NOT_EXISTS, items);
    }

    static JsonElement documentTypes(HttpExchange ex) {
        JsonArray items = new JsonArray();
        for (JsonObject type : list("documentTypes")) {
            JsonObject item = new JsonObject();
            item.addProperty("DocumentId", str(type, "id"));
            item.addProperty("DocumentType", str(type, "name"));
            items.add(item);
        }
        return assets(EXISTS, items);
    }

    /**
     * Body Upload_Doc_Pojo: stores the file (base64Image) for the client ClientBasicInfiId with
     * the type DocType, its Description and DocName, under a new id.
     */
    static JsonElement saveDocument(HttpExchange ex) throws IOException {
        JsonElement body = body(ex);
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String client = String.valueOf(str(in, "ClientBasicInfiId"));
        String description = String.valueOf(str(in, "Description")).trim();
        String name = String.valueOf(str(in, "DocName")).replaceAll("[^A-Za-z0-9._-]", "_");
        byte[] content;
        try {
            content = Base64.getDecoder().decode(String.valueOf(str(in, "base64Image")));
        } catch (IllegalArgumentException e) {
            content = new byte[0];
        }
        if (find("clients", "clientbasicinfoid", client) == null || find("documentTypes", "id", String.valueOf(str(in, "DocType"))) == null
                || description.isEmpty() || content.length == 0) {
            return message("Document not uploaded.");
        }
        int id = 0;
        for (JsonObject doc : list("documents")) {
            id = Math.max(id, (int) num(doc, "id"));
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("id", id + 1);
        doc.addProperty("client", Integer.valueOf(client));
        doc.addProperty("type", str(in, "DocType"));
        doc.addProperty("description", description);
        doc.addProperty("name", name);
        doc.addProperty("content", Base64.getEncoder().encodeToString(content));
        data.getAsJsonArray("documents").add(doc);
        return message("Document Uploaded Successfully.");
    }

    /** Headers ClientBasicInfoId and DocumentId: deletes that client's document. */
    static JsonElement deleteDocument(HttpExchange ex) {
        JsonArray docs = data.getAsJsonArray("documents");
        for (int i = 0; i < docs.size(); i++) {
            JsonObject doc = docs.get(i).getAsJsonObject();
            if (str(doc, "id").equals(header(ex, "DocumentId")) && str(doc, "client").equals(header(ex, "ClientBasicInfoId"))) {
                docs.remove(i);
                return message("Record Deleted Sucessfully.");
            }
        }
        return message("Record Not Deleted.");
    }

    /** A stored document, at the path that GetClientDocuments gives. */
    static JsonElement documentFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        for (JsonObject doc : list("documents")) {
            if (path.equalsIgnoreCase(DOCUMENTS + fileName(doc))) {
                String type = URLConnection.guessContentTypeFromName(str(doc, "name"));
                send(ex, 200, type == null ? "application/octet-stream" : type, Base64.getDecoder().decode(str(doc, "content")));
                return null;
            }
        }
        send(ex, 404, "text/plain", "No such document.".getBytes(StandardCharsets.UTF_8));
        return null;
    }
}
