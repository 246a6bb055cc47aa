/*
 * Uploads an article contribution as a POST to api_mypage/contributeArticle.json, streaming the
 * request body as JSON. When the request holds a movie, the request is serialized without it. A
 * cont_movie1 field is then spliced in whose value is the base64 of the file named by the movie
 * container, read and encoded chunk by chunk so the whole file is never held in one buffer. A
 * result code of 2 becomes a FailProcessError carrying the server's message.
 */
package com.galratix.idol.handler.mypage;

import com.galratix.idol.api.error.FailProcessError;
import com.galratix.idol.api.request.mypage.ContributeArticleRequest;
import com.galratix.idol.api.result.error.FailProcessErrorResult;
import com.galratix.idol.api.result.mypage.ContributeArticleResult;
import com.galratix.idol.api.type.Base64BinaryContainer;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.google.common.io.BaseEncoding;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

import okio.BufferedSink;

public class ContributeArticleHandler extends IdolAbstractApiHandler<ContributeArticleResult> {

    /**
     * Result code that handleErrorResponse turns into a FailProcessError.
     */
    public static final int FAILED_SAVE_FILE = 2;

    /**
     * Chunk size for reading the movie file. It is a multiple of 3 (2093058 = 3 × 697686), so a
     * full buffer encodes to exactly 2790744 base64 characters with no '=' padding, which lets
     * full chunks be written back to back as one continuous base64 string.
     */
    private static final int UPLOAD_BUFFER_SIZE = 2093058;

    private ContributeArticleRequest request;

    public ContributeArticleHandler(IApiEnvironment environment, ContributeArticleRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        return super.getUrlBuilder().pathSegments("api_mypage", "contributeArticle.json");
    }

    /**
     * Only result code 2 is handled here: the raw response is parsed as FailProcessErrorResult and
     * its message is wrapped in a FailProcessError. Any other code yields null.
     */
    @Override
    protected ResultContainer<ContributeArticleResult, ApiError> handleErrorResponse(ResponseHolder holder) {
        if (holder.getResult() == FAILED_SAVE_FILE) {
            FailProcessErrorResult error = this.gson.fromJson(holder.getResponse(), FailProcessErrorResult.class);
            return new ResultContainer<ContributeArticleResult, ApiError>(new FailProcessError(error.getMessage()));
        }
        return null;
    }

    @Override
    protected Class<? extends ContributeArticleResult> getResponseClass() {
        return ContributeArticleResult.class;
    }

    /**
     * The body is produced in writeTo, which OkHttp calls while writing the request, so the movie
     * file is read at send time and not when the handler is built.
     */
    @Override
    protected RequestBody getRequestBody() {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return CONTENT_TYPE_JSON;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The movie is detached before serialization so gson does not serialize the
                // container object itself. It is put back right after, so the caller's request
                // ends up as it was passed in.
                Base64BinaryContainer movie = null;
                if (request.getContMovie1() != null) {
                    movie = request.getContMovie1();
                    request.setContMovie1(null);
                }

                String json = gson.toJson(request);
                if (movie != null) {
                    request.setContMovie1(movie);
                    // Drops the final closing brace so the extra field can be appended. For
                    // example, {"key":"k"} is written as {"key":"k", then ,"cont_movie1":" and the
                    // base64 follow, and "} closes it.
                    sink.writeUtf8(json.substring(0, json.lastIndexOf("}")));
                    sink.writeUtf8(",\"cont_movie1\":\"");
                    byte[] buffer = new byte[UPLOAD_BUFFER_SIZE];
                    FileInputStream stream = null;
                    try {
                        stream = new FileInputStream(movie.getFileName());
                        int size;
                        // Each read is encoded on its own. A read that fills less than the buffer
                        // is trimmed with Arrays.copyOf, so leftover bytes from an earlier read
                        // are not encoded.
                        while ((size = stream.read(buffer)) != -1) {
                            if (size < UPLOAD_BUFFER_SIZE) {
                                sink.writeUtf8(BaseEncoding.base64().encode(Arrays.copyOf(buffer, size)));
                            } else {
                                sink.writeUtf8(BaseEncoding.base64().encode(buffer));
                            }
                        }
                        stream.close();
                    } catch (IOException e) {
                        // 呼び出し元へ送出
                        throw e;
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                    // Closes the base64 string value and the JSON object left open by the
                    // truncated serialization.
                    sink.writeUtf8("\"}");
                } else {
                    // Without a movie, the serialized request is written unchanged.
                    sink.writeUtf8(json);
                }

                sink.close();
            }
        };
    }

    /**
     * POST, because the article and its movie travel in the body.
     */
    @Override
    protected String getMethod() {
        return "POST";
    }

}
