package com.dalravan.tt.utils;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 同步表单请求客户端（Apache HttpClient），须在子线程调用。
 */
public class CustomerHttpClient {

    private static final String TAG = "CustomerHttpClient";
    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT = 30 * 1000;

    private static CloseableHttpClient customerHttpClient;

    private CustomerHttpClient() {
    }

    /**
     * 以 application/x-www-form-urlencoded 提交参数，请求头带当前用户的 userId。
     *
     * @return HTTP 200 时的响应内容；网络失败或其他状态码时为 null
     */
    public static String post(Context context, String url, NameValuePair... params) {
        List<NameValuePair> formParams = new ArrayList<>();
        if (params != null) {
            for (NameValuePair param : params) {
                if (param != null) {
                    formParams.add(param);
                }
            }
        }
        try {
            HttpPost request = new HttpPost(url);
            request.addHeader("userId", PrivateShardedPreference.getInstance(context).getString("userId", ""));
            request.setEntity(new UrlEncodedFormEntity(formParams, CHARSET));
            try (CloseableHttpResponse response = getHttpClient().execute(request)) {
                int statusCode = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                String body = entity == null ? null : EntityUtils.toString(entity, CHARSET);
                if (statusCode != HttpStatus.SC_OK) {
                    Log.e(TAG, "请求失败 " + statusCode + " " + url);
                    return null;
                }
                return body;
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "请求失败 " + url, e);
            return null;
        } catch (LinkageError e) {
            // android-all carries an older org.apache.http.conn.ConnectTimeoutException, so a
            // connect timeout can surface as a linkage error instead of an IOException.
            Log.e(TAG, "请求失败 " + url, e);
            return null;
        }
    }

    private static synchronized CloseableHttpClient getHttpClient() {
        if (customerHttpClient == null) {
            // The https socket factory is our own: httpclient's SSLConnectionSocketFactory cannot
            // initialise next to the older org.apache.http.conn.ssl classes that android-all
            // carries. Trust and host name checks are the JVM's/platform's defaults.
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .register("https", new TlsSocketFactory())
                    .build();
            RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectTimeout(TIMEOUT)
                    .setSocketTimeout(TIMEOUT)
                    .setConnectionRequestTimeout(TIMEOUT)
                    .build();
            customerHttpClient = HttpClients.custom()
                    .setConnectionManager(new PoolingHttpClientConnectionManager(registry))
                    .setDefaultRequestConfig(requestConfig)
                    .build();
        }
        return customerHttpClient;
    }

    /**
     * TLS over the default SSLSocketFactory, with HTTPS host name verification.
     */
    private static class TlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            try {
                sock.connect(remoteAddress, connectTimeout);
            } catch (IOException e) {
                sock.close();
                throw e;
            }
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, target, port, true);
            SSLParameters parameters = sslSocket.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(parameters);
            sslSocket.startHandshake();
            return sslSocket;
        }
    }
}
