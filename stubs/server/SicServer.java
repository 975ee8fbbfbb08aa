// Stand-in for the SIC web API (the PHP pages under /SIC/API/), which can't be had here. JDK only.
// It answers the app's six POST forms and serves the photo files, computing every answer from the data files
// beside it: employees.tsv (one employee a row, columns named as the app's model fields, plus the QR text)
// and attendance.tsv (realEmployeeId, days before today, check-in, check-out, status).
// Run from the project's root: java stubs/server/SicServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SicServer {

    static final Path DIR = Paths.get("stubs", "server").toAbsolutePath();
    static final String TARGET = "07:30:00";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/SIC/API/", SicServer::handle);
        server.start();
        System.out.println("SIC stand-in API on http://127.0.0.1:" + port + "/SIC/API/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/SIC/API/".length());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String id = form.get("idpeg");
        Map<String, String> answer = null;
        byte[] body = null;
        switch (page) {
            case "cekQR.php":
                Map<String, String> card = find("employees.tsv", "qr", form.get("qrString"));
                if (card != null) {
                    answer = new LinkedHashMap<>();
                    answer.put("employeeId", card.get("employeeId"));
                    answer.put("realEmployeeId", card.get("realEmployeeId"));
                }
                break;
            case "reqPeg.php":
                answer = find("employees.tsv", "employeeId", id);
                if (answer != null) {
                    answer.remove("qr"); // the card's text stays with cekQR.php
                }
                break;
            case "reqHarian.php":
                answer = day(id, 0);
                break;
            case "reqKemarin.php":
                answer = day(id, 1);
                break;
            case "reqMingguan.php":
                answer = summary(id, LocalDate.now().getDayOfWeek().getValue() - 1);
                break;
            case "reqBulanan.php":
                answer = summary(id, LocalDate.now().getDayOfMonth() - 1);
                break;
            default:
                Path file = DIR.resolve(page).normalize();
                if (file.startsWith(DIR) && !page.endsWith(".tsv") && Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                }
        }
        if (answer != null) {
            StringBuilder json = new StringBuilder();
            for (Map.Entry<String, String> entry : answer.entrySet()) {
                json.append(json.length() == 0 ? "{" : ",").append(quote(entry.getKey())).append(':')
                        .append(quote(entry.getValue()));
            }
            body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        int status = body == null ? 404 : 200;
        System.out.println(exchange.getRequestMethod() + " " + page + " " + form + " -> " + status
                + (answer != null ? " " + new String(body, StandardCharsets.UTF_8) : ""));
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static List<Map<String, String>> rows(String name) throws IOException {
        List<String> lines = Files.readAllLines(DIR.resolve(name));
        String[] header = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    static Map<String, String> find(String name, String column, String value) throws IOException {
        for (Map<String, String> row : rows(name)) {
            if (row.get(column).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The attendance rows of an employee from daysAgo days before today up to today. */
    static List<Map<String, String>> attendance(String id, int daysAgo) throws IOException {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows("attendance.tsv")) {
            if (row.get("realEmployeeId").equals(id) && Integer.parseInt(row.get("daysAgo")) <= daysAgo) {
                found.add(row);
            }
        }
        return found;
    }

    static Map<String, String> day(String id, int daysAgo) throws IOException {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("checkIn", "00:00:00");
        answer.put("checkOut", "00:00:00");
        answer.put("schedule", TARGET);
        answer.put("status", "ALPA");
        for (Map<String, String> row : attendance(id, daysAgo)) {
            if (Integer.parseInt(row.get("daysAgo")) == daysAgo) {
                answer.put("checkIn", row.get("checkIn"));
                answer.put("checkOut", row.get("checkOut"));
                answer.put("status", row.get("status"));
            }
        }
        return answer;
    }

    static Map<String, String> summary(String id, int daysAgo) throws IOException {
        int present = 0, sickOrPermit = 0, dutyOrLeave = 0, absent = 0, days = 0, minutes = 0, late = 0;
        for (Map<String, String> row : attendance(id, daysAgo)) {
            String status = row.get("status");
            present += status.equals("HADIR") ? 1 : 0;
            sickOrPermit += status.equals("SAKIT") || status.equals("IZIN") ? 1 : 0;
            dutyOrLeave += status.equals("TUGAS") || status.equals("CUTI") ? 1 : 0;
            absent += status.equals("ALPA") ? 1 : 0;
            days++;
            LocalTime in = LocalTime.parse(row.get("checkIn")), out = LocalTime.parse(row.get("checkOut"));
            if (!in.equals(LocalTime.MIDNIGHT)) {
                minutes += Math.max(0, out.toSecondOfDay() - in.toSecondOfDay()) / 60;
                late += in.isAfter(LocalTime.parse(TARGET)) ? 1 : 0;
            }
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("present", String.valueOf(present));
        answer.put("sickOrPermit", String.valueOf(sickOrPermit));
        answer.put("dutyOrLeave", String.valueOf(dutyOrLeave));
        answer.put("absent", String.valueOf(absent));
        answer.put("totalWorkDays", String.valueOf(days));
        answer.put("totalWorkHours", String.format("%d:%02d", minutes / 60, minutes % 60));
        answer.put("tt", String.valueOf(late));
        return answer;
    }
}
