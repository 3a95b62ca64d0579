// Stand-in for the OCR server BaiduOcr talks to, which can't be had: takes POST /ocr with form
// field image (base64 of the picture), runs Debian's tesseract (package tesseract-ocr) on it and
// answers the non-blank lines as {"words_result":[{"words":..}],"words_result_num":n}, or
// {"error_code":..,"error_msg":..} on failure. Start: java server.OcrServer [port] (default 8091).
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class OcrServer {
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ocr", ex -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            File file = File.createTempFile("ocr", ".img");
            try {
                Files.write(file.toPath(), Base64.getMimeDecoder().decode(ConfigServer.form(ex).get("image")));
                Process p = new ProcessBuilder("tesseract", file.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.INHERIT).start();
                String out = new String(p.getInputStream().readAllBytes(), UTF_8);
                if (p.waitFor() != 0) {
                    throw new IOException("tesseract exit " + p.exitValue());
                }
                List<Map<String, String>> words = new ArrayList<>();
                for (String line : out.split("\n")) {
                    if (!line.isBlank()) {
                        words.add(Map.of("words", line.trim()));
                    }
                }
                answer.put("words_result", words);
                answer.put("words_result_num", words.size());
            } catch (Exception e) {
                answer.put("error_code", 282000);
                answer.put("error_msg", e.toString());
            } finally {
                file.delete();
            }
            ConfigServer.send(ex, new Gson().toJson(answer));
        });
        server.start();
        System.out.println("OcrServer on http://127.0.0.1:" + server.getAddress().getPort() + "/ocr");
        return server;
    }
}
