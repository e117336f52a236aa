package app.Help.Test;

import android.content.Context;

import org.json.JSONArray;

import uikit.core.widget.BasePage;
import uikit.core.widget.BasePage2;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.ContainerView;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.JsonUtils;
import appframe.ui.widget.ListHelper;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.PathUtil;
import uikit.core.widget.UiHelper;

import apputil.common.helper.ClassUtil;

// 全部功能-热门功能
public class FeatureTabOne extends BasePage2 {
    /**
     * This field initializer runs after the BasePage2 constructor returns. The cast throws
     * ClassCastException if the page's activity is not a BasePage.
     */
    public BasePage hostActivity = (BasePage) getActivity();

    // 功能数组 热门功能网格列表项
    public JSONArray featureList = new JSONArray();

    // 热门功能网格列表
    public ContainerView rootLayout;
    public ContainerView listContainer;
    public LoadingIndicator featureGrid;

	public FeatureTabOne(Context activity) {
		super(activity);
	}
	// 当页面初始化时...
	@Override
	public void onInit() {
        this.setLayout(rootLayout = new ContainerView(context));
        listContainer = new ContainerView(context);
        featureGrid = new LoadingIndicator(context);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-2);

        rootLayout.addComponent(listContainer);
        listContainer.setWidth(-1);
        listContainer.setHeight(-2);

        listContainer.setPaddingLeft(15);
        listContainer.setPaddingRight(15);

        listContainer.addComponent(featureGrid);
        // Scrolling is off because onShow gives the grid a fixed height that holds every row.
        featureGrid.setScrollable(false);
        featureGrid.setOverScrollable(false);
        // Two columns. The height computed in onShow depends on this count.
        featureGrid.setColumnCount(2);
        featureGrid.setWidth(-1);
        featureGrid.setHeight(-1);

	}
	// 当页面显示时...
	@Override
	public void onShow() {
        // 设置 热门功能网格列表 网格列表项工厂
        featureGrid.setItemFactory(new LoadingIndicator.ItemFactory() {
                @Override
                public BasePage2 dispatch(int position, BasePage2 view) {
                    // Builds a new ProjectNamePanel from the entry at position. The icon is loaded
                    // from the asset path in 功能图标, and the label shows 功能名称.
                    return createFeatureItem(position, view);
                }
            });
        // 设置 热门功能网格列表 网格列表项点击事件
        featureGrid.setOnItemClickListener(new ListHelper.OnItemClickListener() {
                @Override
                public void dispatch(BaseViewWrapper parent, int position) {
                    openFeatureActivity(parent, position);
                }
            });
        featureGrid.setItemFactory(new LoadingIndicator.ItemFactory() {
                @Override
                public BasePage2 dispatch(int position, BasePage2 view) {
                    return createFeatureItem(position, view);
                }
            });
        featureGrid.setOnItemClickListener(new ListHelper.OnItemClickListener() {
                @Override
                public void dispatch(BaseViewWrapper parent, int position) {
                    openFeatureActivity(parent, position);
                }
            });
        // Replaces the empty initial array with the 热门功能 list found under 功能配置 → 功能 in
        // ApiConfig.userInfo. Each entry is read for 功能图标, 功能名称 and 切换窗口.
        featureList = JsonUtils.getJSONArray(JsonUtils.getJSONObject(JsonUtils.getJSONObject(ApiConfig.userInfo, "功能配置"), "功能"), "热门功能");
        // 每行两项，每行高80
        FeatureHomeView.hotTabHeight = (JsonArrayUtil.length(featureList) % 2 == 0 ? JsonArrayUtil.length(featureList) / 2 : JsonArrayUtil.length(featureList) / 2 + 1) * 80;
        // The height above is rows × 80, with rows = ceil(n/2). For example, 5 items give 2 + 1 =
        // 3 rows, so 240; 4 items give 160; an empty list gives 0.
        // The value is also stored for FeatureHomeView.applyTabHeight.
        featureGrid.setFixedHeight(FeatureHomeView.hotTabHeight);
        // 设置 热门功能网格列表 网格列表项总数 参数JSON数组的长度
        featureGrid.setItemCount(JsonArrayUtil.length(featureList));
	}

	// 创建热门功能网格列表项 参数 位置 返回值 基础页面二
    private BasePage2 createFeatureItem(int position, BasePage2 view) {
        // 创建项目名称面板 参数 上下文
        ProjectNamePanel featureItem = new ProjectNamePanel(context);
        // 设置图标图像 从功能列表该位置的功能图标加载位图
        featureItem.iconImage.setImageBitmap(BitmapLoader.loadAssetBitmap(hostActivity, JsonUtils.getString(JsonArrayUtil.getObject(featureList, position), "功能图标")));
        // 设置名称标签文字 为功能列表该位置的功能名称
        featureItem.nameLabel.setText(JsonUtils.getString(JsonArrayUtil.getObject(featureList, position), "功能名称"));
        return featureItem;
	}

	// 打开功能窗口 参数 父元件、位置
    private void openFeatureActivity(BaseViewWrapper parent, int position) {
        // 字符串 类包名前缀 参数 功能列表、位置、切换窗口
        String className = PathUtil.getPackageName(hostActivity) + "." + JsonUtils.getString(JsonArrayUtil.getObject(featureList, position), "切换窗口");
        // The class name is the host package name, then ".", then the entry's 切换窗口 value. For
        // example, "Detail" becomes "<package>.Detail". The loaded class is then passed to
        // UiHelper.newActivity with hostActivity.
        Class<?> activityClass = ClassUtil.loadClass(className);
        // 新建活动窗口 参数 父辈活动、活动类
        UiHelper.newActivity(hostActivity, activityClass);
	}

}
