/*
 * Takes a share link and downloads its page without blocking. It cuts the JSON assigned to
 * window._ROUTER_DATA out of the HTML and reads each entry of item_list into title, author,
 * avatar, music and play-URL strings. Results go out only through the type, image URL, message and
 * result listeners, and each one is skipped when unset. A call to fetch installs the HTTP
 * callbacks; the response then runs parseRouterData, parseItemList, getVideoInfo and addImageUrls
 * in that order. The fields mediaType and retryCount are shared: getVideoInfo sets the type that
 * the item loop reads, and a failed parse calls fetch again on the stored url.
 */
package app.Help.Test;

import org.json.JSONArray;
import org.json.JSONObject;

import uikit.core.widget.HttpClient;
import corelib.android.component.ScriptDataExtractor;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;

import framework.util.text.HtmlUtil;
import framework.util.text.StringUtil;

// 视频分享链接解析器，从传入的链接中获取视频或图片相关信息
public class ShareLinkParser {
	public interface TypeListener {
		void dispatch(String mediaType);
	}
	private TypeListener typeListener;
	
	public interface ImageUrlListener {
		void dispatch(String imageUrl);
	}
	private ImageUrlListener imageUrlListener;

	public interface MessageListener {
		void dispatch(String message);
	}
	private MessageListener messageListener;
	
	public interface ResultListener {
		void dispatch(String title, String author, String authorAvatarUrl, String musicName, String musicAuthorName, String musicCoverUrl, String playUrl);
	}
	private ResultListener resultListener;
	
	public HttpClient webClient = new HttpClient(); // HTTP网络访问
	/**
	 * Kept so a failed parse can request the same link again.
	 */
	public String url = ""; // 存储要处理的分享链接
	/**
	 * Counts failed parses in a row; it goes back to 0 after a success or once 60 is reached.
	 */
	public int retryCount = 0; // 记录异常重试次数
	/**
	 * Set by getVideoInfo before the item loop, which reads it to decide whether to collect
	 * images.
	 */
	public String mediaType = ""; // 记录媒体类型（"图片"、"视频"）

	// 初始化网络访问、回调、处理分享链接中的网址
	public final void fetch(String url) {
		// The response handler sends the page text to parseRouterData and the error handler
		// reports a network message; both must be set before getAsync runs.
		webClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String htmlText, byte[] htmlBytes, String responseInfo) {
				parseRouterData(htmlText, htmlBytes, responseInfo);
			}
		});
		
		webClient.setErrorListener(new HttpClient.ErrorListener() {
			@Override
			public void dispatch() {
				showNetworkError();
			}
		});
		
		webClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String htmlText, byte[] htmlBytes, String responseInfo) {
				parseRouterData(htmlText, htmlBytes, responseInfo);
			}
		});
		
		webClient.setErrorListener(new HttpClient.ErrorListener() {
			@Override
			public void dispatch() {
				showNetworkError();
			}
		});
		
		// 1. 处理分享链接网址
		this.url = url;
		webClient.setHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; VOG-AL10 Build/HUAWEIVOG-AL10) AppleWebKit/537.36 (KHTML, like Gecko)  Chrome/83.0.4103.106 Mobile Safari/537.36");

		// Only links starting with "http" are requested; any other link gets the link-error
		// message and no request is sent.
		if (StringUtil.startsWith(this.url, "http")) { // 检查链接是否以http开头
			if (StringUtil.isEqual(this.url, "")) { // 检查链接是否为空
				notifyMessage("链接不能为空");
			} else {
				webClient.setHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; VOG-AL10 Build/HUAWEIVOG-AL10) AppleWebKit/537.36 (KHTML, like Gecko)  Chrome/83.0.4103.106 Mobile Safari/537.36");
				// The request does not block, so fetch returns at once and results arrive later
				// through the handlers set above.
				webClient.getAsync(this.url, null, 6000, "UTF-8");
			}
		} else {
			notifyMessage("链接错误");
		}	
	}
	
	// 2. 从HTML中解析出JSON数据
	private void parseRouterData(String htmlText, byte[] htmlBytes, String responseInfo) {
		// Takes the text between "window._ROUTER_DATA = " and the next "</script>" and cleans it
		// before parsing; e.g. from window._ROUTER_DATA = {"loaderData":{}}</script> it takes
		// {"loaderData":{}}.
		String jsonString =  ScriptDataExtractor.clean(StringUtil.substringBetween(htmlText, "window._ROUTER_DATA = ", "</script>", false));
		parseItemList(jsonString);
	}
	
	// 3. 从JSON中解析出各项信息
	public final void parseItemList(String jsonString) {
		try {
			// Reads loaderData, then the page object chosen by getVideoInfo, then videoInfoRes,
			// then item_list; any exception in this block goes to the retry logic in the catch.
			JSONArray itemList = JsonUtils.getArray(getVideoInfo(JsonUtils.parse(jsonString)), "item_list");
			
			for (int i = 0; i < JsonArrayUtil.length(itemList); i++) { // 使用for循环遍历item_list中的每个项目
				JSONObject item = JsonArrayUtil.getObject(itemList, i);

				// An item counts as an image post when its images value, as text, starts with
				// "[{", meaning an array of objects. Otherwise its images are still collected if
				// getVideoInfo already marked the page as images.
				if (StringUtil.startsWith(HtmlUtil.valueOf(JsonUtils.opt(item, "images")), "[{")) { // 判断是否是图片
					notifyType("图片");
					mediaType = "图片";
					addImageUrls(JsonUtils.getArray(item, "images"));
				} else {
					if (StringUtil.isEqual(mediaType, "图片")) {
						addImageUrls(JsonUtils.getArray(item, "images"));
					}
				}
				
				// 解析出视频标题、作者名字、作者头像、背景音乐名字、音乐作者名字、音乐封面、下载地址等数据
				String title = JsonUtils.getString(item, "desc");
				JSONObject author = JsonUtils.getObject(item, "author");
				Object authorName = JsonUtils.get(author, "nickname");
				JSONObject avatarThumb = JsonUtils.getObject(author, "avatar_thumb");
				JSONArray urlList = JsonUtils.getArray(avatarThumb, "url_list");
				String avatarUrl = JsonArrayUtil.getString(urlList, 0);
				JSONObject video = JsonUtils.getObject(item, "video");
				JSONObject playAddr = JsonUtils.getObject(video, "play_addr");
				JSONArray playUrlList = JsonUtils.getArray(playAddr, "url_list");
				// Uses only the first play URL, with "playwm" replaced by "play"; e.g.
				// a/playwm/?id=1 becomes a/play/?id=1.
				String videoUrl = StringUtil.replace(JsonArrayUtil.getString(playUrlList, 0), "playwm", "play");
				
				// 检查是否有音乐信息
				if (JsonUtils.has(item, "music")) {
					JSONObject music = JsonUtils.getObject(item, "music");
					Object musicName = JsonUtils.get(music, "title");
					Object musicAuthorName = JsonUtils.get(music, "author");
					JSONObject cover = JsonUtils.getObject(music, "cover_hd");
					String musicCoverUrl = JsonArrayUtil.getString(JsonUtils.getArray(cover, "url_list"), 0); // 取封面URL数组的第一个元素

					// 显示详细信息
					notifyMessage("标题：" + HtmlUtil.valueOf(title)
								+ "\n\n作者：" + HtmlUtil.valueOf(authorName)
								+ "\n\n作者头像：" + HtmlUtil.valueOf(avatarUrl)
								+ "\n\n音乐标题：" + HtmlUtil.valueOf(musicName)
								+ "\n\n音乐作者名称：" + HtmlUtil.valueOf(musicAuthorName)
								+ "\n\n音乐作者头像：" + HtmlUtil.valueOf(musicCoverUrl)
								+ "\n\n视频链接：" + HtmlUtil.valueOf(videoUrl));
					notifyResult(
								HtmlUtil.valueOf(title),
								HtmlUtil.valueOf(authorName),
								HtmlUtil.valueOf(avatarUrl),
								HtmlUtil.valueOf(musicName),
								HtmlUtil.valueOf(musicAuthorName),
								HtmlUtil.valueOf(musicCoverUrl),
								HtmlUtil.valueOf(videoUrl)
								);
					
				} else {
					// 显示详细信息
					notifyMessage("标题：" + HtmlUtil.valueOf(title)
								+ "\n\n作者：" + HtmlUtil.valueOf(authorName)
								+ "\n\n作者头像：" + HtmlUtil.valueOf(avatarUrl)
								+ "\n\n\n\n视频链接：" + HtmlUtil.valueOf(videoUrl));
					notifyResult(
								HtmlUtil.valueOf(title),
								HtmlUtil.valueOf(authorName),
								HtmlUtil.valueOf(avatarUrl),
								"",
								"",
								"",
								HtmlUtil.valueOf(videoUrl)
								);
				}
			}
			
			// A fully processed response clears the failure count.
			retryCount = 0;
			
		} catch (Exception e) {
			// Each failure requests the same url again, up to 60 failures in a row. The 60th
			// failure reports (60), sends no request and resets the count, so a later fetch starts
			// again from zero.
			retryCount++;
			if (retryCount >= 60) {
				notifyMessage("抱歉，获取次数已起过(" + retryCount + ")");
				retryCount = 0;
			} else {
				notifyMessage("获取失败，现在努力获取中(" + retryCount + ")");
				fetch(url);
			}
		}
	}
	
	// 添加图片链接
	public final void addImageUrls(JSONArray images) {
		for (int j = 0; j < JsonArrayUtil.length(images); j++) {
			// Each entry is cast to JSONObject, and only the first URL in its url_list is
			// reported, one listener call per image.
			JSONObject image = (JSONObject) JsonArrayUtil.get(images, j);
			String imageUrl = JsonArrayUtil.getString((JSONArray) JsonUtils.get(image, "url_list"), 0);
			notifyImageUrl(imageUrl);
		}
	}
	
	// 判断是视频还是图片
	public final JSONObject getVideoInfo(JSONObject _ROUTER_DATA) {
		// A video_layout key under loaderData marks the page as video; then "video_(id)/page" or
		// "note_(id)/page" is read, and both paths return videoInfoRes. The type listener fires
		// here, before any item is processed.
		JSONObject loaderData = JsonUtils.getObject(_ROUTER_DATA, "loaderData");
		if (JsonUtils.containsKey(loaderData, "video_layout")) {
			mediaType = "视频";
			notifyType("视频");
			JSONObject videoIdPage = JsonUtils.getObject(loaderData, "video_(id)/page");
			return JsonUtils.getObject(videoIdPage, "videoInfoRes");
		} else { // 如果是图片
			mediaType = "图片";
			notifyType("图片");
			JSONObject noteIdPage = JsonUtils.getObject(loaderData, "note_(id)/page");
			return JsonUtils.getObject(noteIdPage, "videoInfoRes");
		}
	}
	
	// 网络异常提示
	private void showNetworkError() {
		notifyMessage("网络可能有异常");
	}

	public final void setTypeListener(TypeListener listener) {
		typeListener = listener;
	}
	
	/**
	 * Each notify method does nothing while its listener is unset, so listeners only need to be
	 * set before the response arrives.
	 */
	public final void notifyType(String mediaType) {
		if (typeListener != null) {
			typeListener.dispatch(mediaType);
		}
	}

	public final void setImageUrlListener(ImageUrlListener listener) {
		imageUrlListener = listener;
	}
	
	public final void notifyImageUrl(String imageUrl) {
		if (imageUrlListener != null) {
			imageUrlListener.dispatch(imageUrl);
		}
	}

	public final void setMessageListener(MessageListener listener) {
		messageListener = listener;
	}
	
	public final void notifyMessage(String message) {
		if (messageListener != null) {
			messageListener.dispatch(message);
		}
	}

	public final void setResultListener(ResultListener listener) {
		resultListener = listener;
	}
	
	public final void notifyResult(String title, String authorName, String avatarUrl, String musicName, String musicAuthorName, String musicCoverUrl, String videoUrl) {
		if (resultListener != null) {
			resultListener.dispatch(title, authorName, avatarUrl, musicName, musicAuthorName, musicCoverUrl, videoUrl);
		}
	}
}
