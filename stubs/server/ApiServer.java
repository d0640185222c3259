// Stand-in for the app's API server, which can't be had: answers each posted request_id from in-memory state.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;

import lombok.*;

/**
 * Runs a loopback HTTP server on a system-chosen port, whose one context reads a JSON Request and
 * answers it by request_id from in-memory maps; answer, issueToken and addJob share the instance
 * lock. A token maps to a user id, and an order is matched only when it belongs to that user. SMS
 * codes are printed to standard output and spent by a successful registration; thirduser_register
 * also rebinds an existing user and returns a token. Lists give ten orders a page, grouped by day,
 * newest first; cancelling needs status 0, deleting status 3 or more.
 */
public class ApiServer {
    private static final String[] JOB_STATUS_NAMES = {"已抢单", "已录用", "工作中", "已完成", "取消报名"};
    private final Gson gson = new Gson();
    private final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Job> jobs = new ArrayList<>();
    private int lastUserJobId;

    static class Request {
        String request_id, PhoneNum, UserName, Code, LoginName, token;
        int UserType, UserId, UserJobId, JobStatus, PageIndex;
    }

    @RequiredArgsConstructor
    static class User {
        final int UserId, UserType;
        final String UserName;
        int CompanyId, IsAudit;
        String ShareKey = UUID.randomUUID().toString().replace("-", ""), Email = "", RealName = "", IsSetPayPwd = "0", LoginName;
    }

    @AllArgsConstructor
    static class Job {
        int UserJobId, UserId;
        String Day, JobTitle;
        int JobStatus;
        String JobStatusName;
    }

    public ApiServer() throws IOException {
        http.createContext("/ApiService/ApiMain", exchange -> {
            Request request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Request.class);
            byte[] body = gson.toJson(answer(request)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String issueToken(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** An order of the user's, grabbed on the day (yyyy-MM-dd). */
    public synchronized void addJob(int userId, String day, String title, int jobStatus) {
        jobs.add(new Job(++lastUserJobId, userId, day, title, jobStatus, JOB_STATUS_NAMES[jobStatus]));
    }

    private static Map<String, Object> reply(int responseId, String responseMsg) {
        return new HashMap<>(Map.of("response_id", responseId, "response_msg", responseMsg));
    }

    private synchronized Map<String, Object> answer(Request request) {
        Integer userId = tokens.get(request.token);
        Job job = jobs.stream().filter(j -> j.UserJobId == request.UserJobId && userId != null && j.UserId == userId).findFirst().orElse(null);
        switch (String.valueOf(request.request_id)) {
            case "get_smscode":
                smsCodes.put(request.PhoneNum, String.format("%06d", new Random().nextInt(1000000)));
                System.out.println("SMS to " + request.PhoneNum + ": 您的验证码是" + smsCodes.get(request.PhoneNum));
                return reply(1, "验证码已发送");
            case "register":
            case "thirduser_register":
                boolean third = request.request_id.equals("thirduser_register");
                if (request.Code == null || !request.Code.equals(smsCodes.get(request.UserName)))
                    return reply(0, "验证码错误");
                if (users.containsKey(request.UserName) && !third)
                    return reply(0, "该手机号已注册");
                smsCodes.remove(request.UserName);
                User user = users.computeIfAbsent(request.UserName, userName -> new User(users.size() + 1, request.UserType, userName));
                if (!third)
                    return reply(1, "注册成功");
                user.LoginName = request.LoginName;
                Map<String, Object> registered = reply(1, "已绑定第三方账号");
                registered.put("Token", issueToken(user.UserId));
                registered.put("UserInfo", user);
                return registered;
            case "get_userjoblist":
                return userId != null && userId == request.UserId ? userJobList(userId, request.PageIndex) : reply(0, "请重新登录");
            case "audit_userjob":
                if (job == null || request.JobStatus != 4 || job.JobStatus != 0)
                    return reply(0, "该订单不能取消抢单");
                job.JobStatus = 4;
                job.JobStatusName = JOB_STATUS_NAMES[4];
                return reply(1, "已取消抢单");
            case "user_job_del":
                if (job == null || job.JobStatus < 3)
                    return reply(0, "该订单不能删除");
                jobs.remove(job);
                return reply(1, "订单已删除");
            default:
                return reply(0, "未知的请求: " + request.request_id);
        }
    }

    /** A page of ten of the user's orders, newest day first, by day. */
    private Map<String, Object> userJobList(int userId, int pageIndex) {
        List<Job> own = new ArrayList<>();
        jobs.stream().filter(job -> job.UserId == userId).sorted(Comparator.comparing((Job job) -> job.Day).reversed()).forEach(own::add);
        Map<String, List<Job>> days = new LinkedHashMap<>();
        own.stream().skip(pageIndex * 10L - 10).limit(10).forEach(job -> days.computeIfAbsent(job.Day, day -> new ArrayList<>()).add(job));
        List<Map<String, Object>> userJobList = new ArrayList<>();
        days.forEach((day, rows) -> userJobList.add(Map.of("mKey", day, "mValue", rows.size() + "单", "Rows", rows)));
        Map<String, Object> reply = reply(1, "获取成功");
        reply.put("PageCount", (own.size() + 9) / 10);
        reply.put("UserJobList", userJobList);
        return reply;
    }
}
