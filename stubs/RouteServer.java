/*
 * Stand-in for the route server that DataControler asks, which cannot be had here. Run it with
 * "java stubs/RouteServer.java PORT" from the project's root: it serves, on 127.0.0.1, the routes
 * of the network in stubs/network.txt. GET .../<source>/<destination>/<request>, the request being
 * three 0/1 flags that allow subway, bus and taxi, answers the route with the fewest stops that
 * uses only allowed links, as a JSON array of {"StationName", "StationNumber"} from source to
 * destination, or [] when there is none; an unknown station answers "404 - File or directory not
 * found." and a request that cannot be read "500 - Internal server error.".
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteServer {

	private static final List<String> KINDS = List.of("subway", "bus", "taxi");
	private static final Map<Integer, String> names = new HashMap<>();
	/** For each station, its links: {kind index, other station}. */
	private static final Map<Integer, List<int[]>> links = new HashMap<>();

	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Path.of("stubs/network.txt"))) {
			String[] f = line.split(",");
			if (line.startsWith("#") || f.length != 3) {
				continue;
			}
			if (f[0].equals("station")) {
				names.put(Integer.parseInt(f[1]), f[2]);
				links.put(Integer.parseInt(f[1]), new ArrayList<>());
			} else {
				int kind = KINDS.indexOf(f[0]), a = Integer.parseInt(f[1]), b = Integer.parseInt(f[2]);
				links.get(a).add(new int[] { kind, b });
				links.get(b).add(new int[] { kind, a });
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", RouteServer::answer);
		server.start();
		System.out.println("Route server stand-in on http://127.0.0.1:" + args[0] + "/");
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		int status = 200;
		String body;
		try {
			int n = path.length;
			String request = path[n - 1];
			int source = Integer.parseInt(path[n - 3]), destination = Integer.parseInt(path[n - 2]);
			if (!request.matches("[01]{3}")) {
				throw new IllegalArgumentException(request);
			}
			if (!names.containsKey(source) || !names.containsKey(destination)) {
				status = 404;
				body = "404 - File or directory not found.";
			} else {
				body = route(source, destination, request);
			}
		} catch (RuntimeException e) {
			status = 500;
			body = "500 - Internal server error.";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Breadth-first search over the allowed links, so the route found has the fewest stops. */
	private static String route(int source, int destination, String request) {
		Map<Integer, Integer> previous = new HashMap<>();
		previous.put(source, source);
		ArrayDeque<Integer> queue = new ArrayDeque<>(List.of(source));
		while (!queue.isEmpty() && !previous.containsKey(destination)) {
			int station = queue.poll();
			for (int[] link : links.get(station)) {
				if (request.charAt(link[0]) == '1' && !previous.containsKey(link[1])) {
					previous.put(link[1], station);
					queue.add(link[1]);
				}
			}
		}
		if (!previous.containsKey(destination)) {
			return "[]";
		}
		List<String> stations = new ArrayList<>();
		for (int station = destination; ; station = previous.get(station)) {
			stations.add(0, "{\"StationName\":\"" + names.get(station) + "\",\"StationNumber\":" + station + "}");
			if (station == source) {
				return "[" + String.join(",", stations) + "]";
			}
		}
	}
}
