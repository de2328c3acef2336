/*
 * Part of the stand-in backend (see StandInServer): the endpoints of portfolio, holding report, capital gain, SIP reports and alerts, transaction reports.
 * It replaces the backend's reports and checks: each answer is computed from the clients, folios,
 * holdings, the ledger ("transactions") and the SIP registrations ("sips", whose shape
 * stubs/data-portfolio.json describes). The capital gain statement can't be mailed from here: it is
 * written as a text file to the outbox (StandInServer.outbox()), one file a mail.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.*;

final class PortfolioRoutes {

    /** The ledger's outflows (FlagAction "o"); every other type is an inflow ("i"). */
    static final List<String> OUTFLOWS = Arrays.asList("Redemption", "Switch Out");
    static final String FOUND = "Record Exists..!";
    static final String NOT_FOUND = "No Record Found";
    static final Pattern YEAR = Pattern.compile("(\\d{4})-(\\d{4})");

    private PortfolioRoutes() {
    }

    static void register() {
        ROUTES.put("/api/transaction/checkucccodeexists", PortfolioRoutes::ucc);
        ROUTES.put("/api/checkbsecredentials/checkbsecredentials", PortfolioRoutes::exchangeAccount);
        ROUTES.put("/api/clientholdingreport/getclientholdingreportdetails", PortfolioRoutes::holdingReport);
        ROUTES.put("/api/financialyears/getfinancialyears", PortfolioRoutes::financialYears);
        ROUTES.put("/api/capitalgain/sendcapitalgainmail", PortfolioRoutes::capitalGainMail);
        ROUTES.put("/api/toptenclientmf/getclienttoptenmutualfundcurrenttranrecord", PortfolioRoutes::recentTransactions);
        ROUTES.put("/api/sipreport/getsipreport", ex -> sips(ex, "active"));
        ROUTES.put("/api/sipreport/getsipenddate", ex -> sips(ex, "expiry"));
        ROUTES.put("/api/sipreport/getsipbouncereport", ex -> sips(ex, "bounced"));
        ROUTES.put("/api/sipreport/getsiptermination", ex -> sips(ex, "terminated"));
    }

    /**
     * The clients named by the header ClientBasicInfoId: one id or "id1,id2,..."; "0" (the
     * distributor's alerts) = all clients, the distributor's.
     */
    static List<JsonObject> clients(HttpExchange ex) {
        if (header(ex, "ClientBasicInfoId").equals("0")) {
            return list("clients");
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : header(ex, "ClientBasicInfoId").split(",")) {
            JsonObject client = find("clients", "clientbasicinfoid", id.trim());
            if (client != null) {
                out.add(client);
            }
        }
        return out;
    }

    static LocalDate date(String ddMMyyyy) {
        try {
            return LocalDate.parse(ddMMyyyy, DDMMYYYY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String ddMMyyyy(JsonObject o, String field) {
        return LocalDate.parse(str(o, field)).format(DDMMYYYY);
    }

    /**
     * The client's ledger rows, oldest first, each a copy with "_balance" (units of that folio and
     * scheme after it) and "_scheme".
     */
    static List<JsonObject> ledger(JsonObject client) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : list("transactions")) {
            JsonObject folio = find("folios", "folio", str(t, "folio"));
            if (folio != null && str(folio, "client").equals(str(client, "clientbasicinfoid"))) {
                rows.add(t.deepCopy());
            }
        }
        rows.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        Map<String, Double> balance = new HashMap<>();
        for (JsonObject t : rows) {
            String key = str(t, "folio") + " " + str(t, "scheme");
            double units = balance.getOrDefault(key, 0.0) + (OUTFLOWS.contains(str(t, "type")) ? -1 : 1) * num(t, "units");
            balance.put(key, units);
            t.addProperty("_balance", units);
            t.add("_scheme", find("schemes", "code", str(t, "scheme")));
        }
        return rows;
    }

    // ---------------------------------------------------------------- endpoints

    /** "UccCode found." when the client has a UCC (an exchange client code). */
    static JsonElement ucc(HttpExchange ex) {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        String ucc = client == null ? null : str(client, "ucc");
        return message(ucc != null && !ucc.isEmpty() ? "UccCode found." : "UccCode not found.");
    }

    /** The app's own exchange account: Flag "0" while it is active. */
    static JsonElement exchangeAccount(HttpExchange ex) {
        JsonObject account = data.getAsJsonObject("bseAccount");
        boolean active = account != null && account.get("active").getAsBoolean();
        JsonObject o = message(active ? "BSE credentials verified." : "BSE credentials not valid.");
        o.addProperty("Flag", active ? "0" : "1");
        return o;
    }

    /**
     * The holding rows of the clients, of one AMC when the header AmcCode is sent; with FlagAction
     * "Sum", one row a client with its invested and current totals. No rows: one "No Record Found".
     */
    static JsonElement holdingReport(HttpExchange ex) {
        String amc = header(ex, "AmcCode");
        boolean sum = header(ex, "FlagAction").equalsIgnoreCase("Sum");
        JsonArray items = new JsonArray();
        for (JsonObject client : clients(ex)) {
            double cost = 0;
            double value = 0;
            for (JsonObject h : holdings(client)) {
                JsonObject row = holdingRow(client, h);
                if (amc.isEmpty() || amc.equals(str(row, "AmcCode"))) {
                    cost += num(row, "PurchaseAmount");
                    value += num(row, "CurrentAmount");
                    if (!sum) {
                        items.add(row);
                    }
                }
            }
            if (sum && value > 0) {
                JsonObject row = message("Record Exists");
                row.addProperty("ClientBasicInfoId", str(client, "clientbasicinfoid"));
                row.addProperty("Name", str(client, "name"));
                row.addProperty("PurchaseAmount", fmt(cost, 2));
                row.addProperty("CurrentAmount", fmt(value, 2));
                row.addProperty("NotinalGainLoss", fmt(value - cost, 2));
                items.add(row);
            }
        }
        if (items.size() == 0) {
            items.add(message(NOT_FOUND));
        }
        return assets(str(items.get(0).getAsJsonObject(), "Message"), items);
    }

    /** Starts a financial year (1 April) in the year of its date, or the year before. */
    static int yearStart(LocalDate d) {
        return d.getMonthValue() >= 4 ? d.getYear() : d.getYear() - 1;
    }

    /** The placeholder, then every financial year from this one back to the ledger's first. */
    static JsonElement financialYears(HttpExchange ex) {
        LocalDate first = LocalDate.now();
        for (JsonObject t : list("transactions")) {
            LocalDate d = LocalDate.parse(str(t, "date"));
            first = d.isBefore(first) ? d : first;
        }
        JsonArray items = new JsonArray();
        items.add(row("FinancialYear", "--- Select Financial Year ---"));
        for (int y = yearStart(LocalDate.now()); y >= yearStart(first); y--) {
            items.add(row("FinancialYear", y + "-" + (y + 1)));
        }
        return assets("Record Exists.", items);
    }

    static JsonObject row(String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        return o;
    }

    /**
     * The client's realised gains in the financial year ("2026-2027" = 1 April 2026 to 31 March
     * 2027): each sale in it is matched first in, first out against the purchase lots of its folio
     * and scheme; gain = units x (sale NAV - purchase NAV); long-term when held more than 365 days
     * (equity) or 1095 days (other classes). The statement goes to the outbox as the mail.
     */
    static JsonElement capitalGainMail(HttpExchange ex) throws IOException {
        JsonObject client = find("clients", "clientbasicinfoid", header(ex, "ClientBasicInfoId"));
        Matcher fy = YEAR.matcher(header(ex, "FinancialYear"));
        JsonObject emails = data.getAsJsonObject("clientEmails");
        String email = client == null || emails == null ? null : str(emails, str(client, "clientbasicinfoid"));
        if (email == null || !fy.matches() || Integer.parseInt(fy.group(2)) != Integer.parseInt(fy.group(1)) + 1) {
            return message("Capital gain statement not sent.");
        }
        LocalDate from = LocalDate.of(Integer.parseInt(fy.group(1)), 4, 1);
        LocalDate to = from.plusYears(1).minusDays(1);
        StringBuilder lines = new StringBuilder();
        double shortTerm = 0;
        double longTerm = 0;
        Map<String, Deque<JsonObject>> lots = new HashMap<>();
        for (JsonObject t : ledger(client)) {
            Deque<JsonObject> held = lots.computeIfAbsent(str(t, "folio") + " " + str(t, "scheme"), k -> new ArrayDeque<>());
            if (!OUTFLOWS.contains(str(t, "type"))) {
                held.add(t);
                continue;
            }
            LocalDate sold = LocalDate.parse(str(t, "date"));
            double units = num(t, "units");
            while (units > 0.0005 && !held.isEmpty()) {
                JsonObject lot = held.peek();
                double matched = Math.min(units, num(lot, "units"));
                units -= matched;
                lot.addProperty("units", num(lot, "units") - matched);
                if (num(lot, "units") <= 0.0005) {
                    held.poll();
                }
                if (sold.isBefore(from) || sold.isAfter(to)) {
                    continue;
                }
                LocalDate bought = LocalDate.parse(str(lot, "date"));
                long days = ChronoUnit.DAYS.between(bought, sold);
                boolean equity = "Equity".equals(str(t.getAsJsonObject("_scheme"), "assetClass"));
                boolean longHeld = days > (equity ? 365 : 1095);
                double gain = matched * (num(t, "nav") - num(lot, "nav"));
                if (longHeld) {
                    longTerm += gain;
                } else {
                    shortTerm += gain;
                }
                lines.append(sold.format(DDMMYYYY)).append("  ").append(str(t.getAsJsonObject("_scheme"), "name"))
                        .append("  folio ").append(str(t, "folio")).append("  units ").append(fmt(matched, 3))
                        .append("  bought ").append(bought.format(DDMMYYYY)).append(" at ").append(fmt(num(lot, "nav"), 4))
                        .append("  sold at ").append(fmt(num(t, "nav"), 4)).append("  gain ").append(fmt(gain, 2))
                        .append(longHeld ? "  long-term (" : "  short-term (").append(days).append(" days)\n");
            }
        }
        String year = fy.group();
        String totals = "Short-term gain: " + fmt(shortTerm, 2) + "\nLong-term gain: " + fmt(longTerm, 2)
                + "\nTotal gain: " + fmt(shortTerm + longTerm, 2) + "\n";
        String mail = "To: " + email + "\nSubject: Capital Gain Statement " + year
                + "\n\nClient: " + str(client, "name") + " (" + str(client, "clientbasicinfoid") + ")"
                + "\nFinancial year: " + year + " (" + from.format(DDMMYYYY) + " to " + to.format(DDMMYYYY) + ")\n\n"
                + (lines.length() == 0 ? "No redemptions in this year.\n" : lines) + "\n" + totals;
        File file = new File(outbox(), "capital-gain-" + str(client, "clientbasicinfoid") + "-" + year + "-" + System.currentTimeMillis() + ".txt");
        Files.write(file.toPath(), mail.getBytes(StandardCharsets.UTF_8));
        return message("Capital gain statement " + year + " sent to " + email + ". " + totals.replace("\n", " ").trim());
    }

    /** The clients' ten newest inflows (FlagAction "i") or outflows ("o"), newest first. */
    static JsonElement recentTransactions(HttpExchange ex) {
        String flag = header(ex, "FlagAction");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject client : clients(ex)) {
            for (JsonObject t : ledger(client)) {
                if (OUTFLOWS.contains(str(t, "type")) ? flag.equals("o") : flag.equals("i")) {
                    t.addProperty("_client", str(client, "name"));
                    rows.add(t);
                }
            }
        }
        rows.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        Collections.reverse(rows);
        JsonArray items = new JsonArray();
        for (JsonObject t : rows.subList(0, Math.min(10, rows.size()))) {
            JsonObject item = row("ClientName", str(t, "_client"));
            item.addProperty("SchemeName", str(t.getAsJsonObject("_scheme"), "name"));
            item.addProperty("PurchaseAmount", fmt(Math.abs(num(t, "amount")), 2));
            item.addProperty("TransactionType", str(t, "type"));
            item.addProperty("TradeDate", ddMMyyyy(t, "date"));
            item.addProperty("FolioNumber", str(t, "folio"));
            item.addProperty("NAV", fmt(num(t, "nav"), 4));
            item.addProperty("BalanceUnit", fmt(num(t, "_balance"), 3));
            items.add(item);
        }
        return assets(items.size() > 0 ? FOUND : NOT_FOUND, items);
    }

    /**
     * The SIPs of the clients for one report, within the window of the headers StartDate and
     * EndDate (dd/MM/yyyy): "active" = registered in it, not terminated, end not past; "expiry" =
     * active and ending in it; "terminated" = ceased in it; "bounced" = one row an installment
     * that bounced in it.
     */
    static JsonElement sips(HttpExchange ex, String report) {
        LocalDate from = date(header(ex, "StartDate"));
        LocalDate to = date(header(ex, "EndDate"));
        JsonArray items = new JsonArray();
        for (JsonObject client : from == null || to == null ? new ArrayList<JsonObject>() : clients(ex)) {
            for (JsonObject sip : list("sips")) {
                if (!str(sip, "client").equals(str(client, "clientbasicinfoid"))) {
                    continue;
                }
                boolean terminated = "terminated".equals(str(sip, "status"));
                boolean running = !terminated && !LocalDate.parse(str(sip, "end")).isBefore(LocalDate.now());
                if (report.equals("bounced")) {
                    for (JsonElement e : sip.has("bounced") ? sip.getAsJsonArray("bounced") : new JsonArray()) {
                        JsonObject bounce = e.getAsJsonObject();
                        if (within(bounce, "date", from, to)) {
                            JsonObject item = sipRow(client, sip, "InvName");
                            item.addProperty("TransactionNature", str(bounce, "reason"));
                            item.addProperty("Trade_Date", ddMMyyyy(bounce, "date"));
                            items.add(item);
                        }
                    }
                } else if (report.equals("terminated") && terminated && within(sip, "ceased", from, to)) {
                    JsonObject item = sipRow(client, sip, "Inv_Name");
                    item.addProperty("Cease_Date", ddMMyyyy(sip, "ceased"));
                    items.add(item);
                } else if (report.equals("expiry") && running && within(sip, "end", from, to)) {
                    JsonObject item = sipRow(client, sip, "Inv_Name");
                    item.addProperty("To_Date", ddMMyyyy(sip, "end"));
                    items.add(item);
                } else if (report.equals("active") && running && within(sip, "registered", from, to)) {
                    JsonObject item = sipRow(client, sip, "ClientName");
                    item.addProperty("Frequency", str(sip, "frequency"));
                    item.addProperty("StartDate", ddMMyyyy(sip, "start"));
                    item.addProperty("EndDate", ddMMyyyy(sip, "end"));
                    item.addProperty("SIPRegDate", ddMMyyyy(sip, "registered"));
                    items.add(item);
                }
            }
        }
        return assets(items.size() > 0 ? FOUND : NOT_FOUND, items);
    }

    static boolean within(JsonObject o, String field, LocalDate from, LocalDate to) {
        LocalDate d = o.has(field) ? LocalDate.parse(str(o, field)) : null;
        return d != null && !d.isBefore(from) && !d.isAfter(to);
    }

    static JsonObject sipRow(JsonObject client, JsonObject sip, String nameField) {
        JsonObject item = row(nameField, str(client, "name"));
        item.addProperty("SchemeName", str(find("schemes", "code", str(sip, "scheme")), "name"));
        item.addProperty("FolioNumber", str(sip, "folio"));
        item.addProperty("Amount", fmt(num(sip, "amount"), 2));
        return item;
    }
}
