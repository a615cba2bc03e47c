/*
 * Shows one wardrobe item's pictures in a pager with a thumbnail grid beneath it. The user can set
 * the cover picture, share, delete the current picture, add a picture or change the category.
 * onCreate reads the list item from the intent, wires the views in init, then loads the detail
 * from the server; the load callback stores wardDetailBean, which the click handlers and
 * refreshTextViews then read. currentPageIndex, updated whenever the pager changes page, selects
 * which entry of the detail's image list the cover and delete actions act on. Each server action
 * builds a signed GET URL and runs a manager whose listener shows a progress dialog on start and
 * dismisses it on cancel, error and completion; successful uploads and deletes reload the detail.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.adapter.CateDetailSmallPicsGridAdapter;
import com.cylalix.zhongshang.clothes.adapter.WardDetailViewPagerAdapter;
import com.cylalix.zhongshang.clothes.bean.ImageListItemBean;
import com.cylalix.zhongshang.clothes.bean.WardDetailBean;
import com.cylalix.zhongshang.clothes.bean.WardListItemBean;
import com.cylalix.zhongshang.clothes.manager.AddWardrobeImageManager;
import com.cylalix.zhongshang.clothes.manager.DeleteWardrobeManager;
import com.cylalix.zhongshang.clothes.manager.GetWardDetailManager;
import com.cylalix.zhongshang.clothes.manager.SetWardrobeCoverManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonDialog;

import java.io.File;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Handles every button click itself through onClick, comparing the clicked view against the stored
 * view fields.
 */
public class CateDetailActivity extends Activity implements View.OnClickListener
{

    private ViewPager viewPager;
    private ImageButton returnBtn;
    private TextView descButton;
    private GridView smallPicsGridView;
    private TextView pageTv;
    private TextView descTv;
    private TextView mainPicTv;
    private TextView shareTv;
    private TextView brandTv;
    private TextView deleteTv;
    private TextView resetCateTv;
    /**
     * Null until the first detail load completes; the cover, share and delete actions check it
     * first, so taps before loading do nothing.
     */
    private WardDetailBean wardDetailBean;
    /**
     * Passed in through the intent under the key "WardListItemBean"; it supplies the wardrobe id
     * for loading and uploading, plus the initial category and brand text.
     */
    private WardListItemBean wardListItemBean;
    private LinearLayout add_linear;
    private CateDetailSmallPicsGridAdapter gridAdapter;

    /**
     * Zero-based index into the detail's image list for the page on screen; only the pager's
     * page-change listener sets it.
     */
    private int currentPageIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_detail);

        wardListItemBean = (WardListItemBean) getIntent().getSerializableExtra("WardListItemBean");
        // If the extra is missing, neither init nor the load runs, so the layout shows with no
        // listeners attached.
        if (wardListItemBean != null)
        {

            init();

            // The load is asynchronous; until it completes, the page text stays "1/1" and
            // wardDetailBean stays null.
            getWardrobeDetail(wardListItemBean.getWardrobe_id());


        }
    }

    private void init()
    {

        viewPager = (ViewPager) findViewById(R.id.detail_viewPager);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        returnBtn = (ImageButton) findViewById(R.id.cate_detail_return_btn);
        returnBtn.setOnClickListener(this);

        descButton = (TextView) findViewById(R.id.cate_detail_desc_button);
        descButton.setOnClickListener(this);

        mainPicTv = (TextView) findViewById(R.id.cate_detail_main_pic_tv);
        mainPicTv.setOnClickListener(this);

        shareTv = (TextView) findViewById(R.id.cate_detail_share_tv);
        shareTv.setOnClickListener(this);

        deleteTv = (TextView) findViewById(R.id.cate_detail_delete_tv);
        deleteTv.setOnClickListener(this);

        smallPicsGridView = (GridView) findViewById(R.id.cate_detail_pic_gridView);
        smallPicsGridView.setOnItemClickListener(new SmallPicsGridViewItemClickListener());

        // The adapter is created empty here and attached to the grid only once the first detail
        // load has filled it.
        gridAdapter = new CateDetailSmallPicsGridAdapter(this);

        resetCateTv = (TextView) findViewById(R.id.cate_detail_set_cate_tv);
        resetCateTv.setOnClickListener(this);
        // A parent name "Tops" and a name "Shirts" show as "Tops-Shirts"; onActivityResult
        // rewrites this same text after a category change.
        resetCateTv.setText(wardListItemBean.getCate_parentname() + "-" + wardListItemBean.getCate_name());

        descTv = (TextView) findViewById(R.id.cate_detail_desc_tv);

        brandTv = (TextView) findViewById(R.id.cate_detail_brand_tv);
        brandTv.setText(wardListItemBean.getBrand_name());

        pageTv = (TextView) findViewById(R.id.cate_detail_page_tv);
        // Placeholder until refreshTextViews writes the real position and count.
        pageTv.setText("1/1");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is used for both the picture picker and the category screen; result code
        // 3 marks a picked picture whose file path comes back under "bitmap", and that file is
        // uploaded to this wardrobe.
        if (requestCode == 0 && resultCode == 3)
        {
            String imagePath = data.getStringExtra("bitmap");
            File f = new File(imagePath);
            uploadBitmapToWard(f, wardListItemBean.getWardrobe_id());
        }
        // Result code 123 is checked whatever the request code and carries the new category names,
        // shown in the same parent-name format that init uses.
        if (resultCode == 123)
        {
            String cate_parentname = data.getStringExtra("cate_parentname");
            String cate_name = data.getStringExtra("cate_name");
            resetCateTv.setText(cate_parentname + "-" + cate_name);
        }

    }


    @Override
    public void onClick(View v)
    {
        if (v == returnBtn)
        {
            finish();
        }
        else if (v == descButton)
        {
            // Toggles the description between shown and gone on each tap.
            if (descTv.isShown())
            {
                descTv.setVisibility(View.GONE);
            }
            else
            {
                descTv.setVisibility(View.VISIBLE);
            }
        }
        else if (v == mainPicTv)
        {// 设置主图
            if (wardDetailBean != null)
            {
                // The image at the pager's current index is the one whose id becomes the cover.
                String image_id = wardDetailBean.getImageList().get(currentPageIndex).getWardrobeimage_id();
                setMainPicture(wardDetailBean.getWardrobe_id(), image_id);
            }
        }
        else if (v == shareTv)
        {// 分享
            if (wardDetailBean != null)
            {
                String content = wardDetailBean.getWardrobe_about();
                String imgurl = wardDetailBean.getWardrobe_image();
                // Shares the wardrobe's description text and image URL; the last two arguments are
                // passed as null.
                Tools.ShowShareDialog(CateDetailActivity.this, content, imgurl, null, null);
            }
        }
        else if (v == deleteTv)
        {
            // Deletion runs only when the dialog's right button is tapped, and the image index is
            // read at that moment, not when the dialog opens.
            CommonDialog dialog = new CommonDialog(this, "提示", "确定要删除这张图片吗？");
            dialog.setOnRightClickListener("确定", new CommonDialog.OnRightClickListener()
            {
                @Override
                public void OnRightClick()
                {
                    if (wardDetailBean != null)
                    {

                        String img_id = wardDetailBean.getImageList().get(currentPageIndex).getWardrobeimage_id();
                        deleteWardrobeImage(img_id);


                    }
                }
            });
            dialog.show();
        }
        else if (v == add_linear)
        {
            Toast.makeText(this, "add", Toast.LENGTH_SHORT).show();
        }
        else if (v == resetCateTv)
        {
            // The category screen receives the whole detail bean, which is null if the load has
            // not finished; its answer returns to onActivityResult with result code 123.
            Intent intent = new Intent(this, ResetCategoryActivity.class);
            intent.putExtra("WardDetailBean", wardDetailBean);
            startActivityForResult(intent, 0);

        }
    }


    class MyPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {

            // Keeps the stored index, the grid highlight and the page text in step with the pager,
            // so swiping also moves the grid selection.
            currentPageIndex = position;

            gridAdapter.setCurrentCell(position);
            gridAdapter.notifyDataSetChanged();

            refreshTextViews();
        }
    }


    class SmallPicsGridViewItemClickListener implements AdapterView.OnItemClickListener
    {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The last grid cell is treated as the add cell, so count - 1 is the number of picture
            // cells. With 10 pictures the count is 11, 11 - 1 == 10 and the limit toast shows;
            // with 9 pictures the picker opens with request code 0.
            if (position == smallPicsGridView.getCount() - 1)
            {// add


                if (smallPicsGridView.getCount() - 1 == 10)
                {
                    Toast.makeText(CateDetailActivity.this, "添加图片不能超过10张", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(CateDetailActivity.this, SelectPicActivity.class);
                    intent.putExtra("flag", "flag");
                    startActivityForResult(intent, 0);
                }

            }
            else
            {
                if (viewPager != null)
                {
                    // Any other cell moves the pager to the same position, and the resulting page
                    // change updates the index, highlight and page text through
                    // MyPageChangeListener.
                    viewPager.setCurrentItem(position);
                }
            }
        }
    }


    public void setMainPicture(String wardrobe_id, String wardrobe_image_id)
    {
        String servicename = "setwardrobemainimage";
        String user_id = Tools.getUserid();
        // Only the service name and user id go into the signature; the wardrobe and image ids are
        // appended to the URL after it.
        String digitalsign = Tools.getDigitalSign(new String[]{"servicename=" + servicename,
                "user_id=" + user_id});
        String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/" + servicename + ".do?digitalsign=" + digitalsign
                + "&user_id=" + user_id + "&wardrobe_id=" + wardrobe_id
                + "&wardrobeimage_id=" + wardrobe_image_id;

        Log.d("yubo", "设置主图的请求URL= " + urlStr);

        SetWardrobeCoverManager manager = new SetWardrobeCoverManager(this, urlStr);
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>()
        {
            @Override
            public void OnStart()
            {
                UiTools.showDialog(CateDetailActivity.this);
            }

            @Override
            public void OnCancel()
            {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String error)
            {
                UiTools.dismissDialog();
                if (!TextUtils.isEmpty(error))
                {
                    Toast.makeText(CateDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnPaserComplete(String t)
            {
                UiTools.dismissDialog();
                if (!TextUtils.isEmpty(t))
                {
                    // The server reply is a code string: "0000" is treated as success, any other
                    // non-empty code is turned into a message by Tools.getResult_msg, and an empty
                    // reply shows nothing.
                    if ("0000".equals(t))
                    {
                        Toast.makeText(CateDetailActivity.this, "设置主图成功", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(CateDetailActivity.this, Tools.getResult_msg(t), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        manager.startManager();

    }

    public void uploadBitmapToWard(final File picFile, final String wardrobe_id)
    {
        // The picture goes as a multipart part named "files"; this entity is handed to
        // startManager, whereas the other requests pass only their URL.
        MultipartEntity entity = new MultipartEntity();
        FileBody body = new FileBody(picFile);
        entity.addPart("files", body);

        String servicename = "addwardrobeimage";
        String user_id = Tools.getUserid();
        String digitalSign = Tools.getDigitalSign(new String[]{"servicename=" + servicename,
                "user_id=" + user_id});
        String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/" + servicename + ".do?digitalsign=" + digitalSign
                + "&user_id=" + user_id
                + "&wardrobe_id=" + wardrobe_id;

        AddWardrobeImageManager manager = new AddWardrobeImageManager(this, urlStr);

        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>()
        {
            @Override
            public void OnStart()
            {
                UiTools.showDialog(CateDetailActivity.this);
            }

            @Override
            public void OnCancel()
            {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String error)
            {
                UiTools.dismissDialog();
                if (!TextUtils.isEmpty(error))
                {
                    Toast.makeText(CateDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnPaserComplete(String t)
            {
                UiTools.dismissDialog();
                if (!TextUtils.isEmpty(t))
                {
                    if ("0000".equals(t))
                    {
                        Toast.makeText(CateDetailActivity.this, "上传图片成功", Toast.LENGTH_SHORT).show();
                        // On success the detail is reloaded so the new picture appears, the pager
                        // jumps to the first page right away, before the reload returns, and the
                        // local file is removed. Replies other than "0000" show no message.
                        getWardrobeDetail(wardrobe_id);
                        viewPager.setCurrentItem(0);
                        // The file is removed only after a successful upload, so after a failed
                        // one it stays on disk.
                        if (picFile.exists())
                        {
                            picFile.delete();
                        }
                    }
                }
            }
        });

        manager.startManager(entity);

    }

    public void getWardrobeDetail(String wardrobe_id)
    {
        String servicename = "wardrobeinfo";
        String user_id = Tools.getUserid();

        String digital_sign = Tools.getDigitalSign(new String[]{"servicename=" + servicename,
                "user_id=" + user_id});
        String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/" + servicename + ".do?digitalsign=" + digital_sign
                + "&user_id=" + user_id
                + "&wardrobe_id=" + wardrobe_id;

        Log.d("yubo", "获取衣橱详情的url = " + urlStr);

        GetWardDetailManager manager = new GetWardDetailManager(this, urlStr);

        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<WardDetailBean>()
        {
            @Override
            public void OnStart()
            {
                UiTools.showDialog(CateDetailActivity.this);
            }

            @Override
            public void OnCancel()
            {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String error)
            {
                UiTools.dismissDialog();
                if (!TextUtils.isEmpty(error))
                {
                    Toast.makeText(CateDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnPaserComplete(WardDetailBean t)
            {
                UiTools.dismissDialog();
                if (t != null)
                {
                    // Stored before refreshTextViews is called, because that method reads this
                    // field.
                    wardDetailBean = t;
                    // Each load builds a fresh pager adapter, replacing all the old pages.
                    viewPager.setAdapter(new WardDetailViewPagerAdapter(CateDetailActivity.this,
                            t.getImageList()));

                    refreshTextViews();

                    List<ImageListItemBean> imageList = t.getImageList();
                    // Clearing first stops a reload from appending duplicates; one URL is added
                    // per image in list order, so grid position i matches pager page i, which the
                    // grid click listener relies on.
                    gridAdapter.clearPics();
                    for (ImageListItemBean bean : imageList)
                    {
                        gridAdapter.addPicURL(bean.getImage_url());
                    }

                    gridAdapter.notifyDataSetChanged();
                    // Attaches the adapter on the first load; later loads set the same instance
                    // again.
                    smallPicsGridView.setAdapter(gridAdapter);

                }
            }
        });

        manager.startManager();

    }

    private void refreshTextViews()
    {
        if (wardDetailBean != null)
        {
            int imageCount = wardDetailBean.getImageList().size();
            // With currentPageIndex 2 and 5 images, this shows "3/5".
            pageTv.setText((currentPageIndex + 1) + "/" + imageCount);
            descTv.setText(wardDetailBean.getWardrobe_about());
        }
    }

    public void deleteWardrobeImage(String wardrobeimage_id)
    {
        String servicename = "deletewimage";
        String user_id = Tools.getUserid();

        String digital_sign = Tools.getDigitalSign(new String[]{"servicename=" + servicename,
                "user_id=" + user_id});
        String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/" + servicename + ".do?digitalsign=" + digital_sign
                + "&user_id=" + user_id
                + "&wardrobeimage_id=" + wardrobeimage_id;

        Log.d("yubo", "删除衣橱图片的url = " + urlStr);

        DeleteWardrobeManager manager = new DeleteWardrobeManager(this, urlStr);

        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>()
        {
            @Override
            public void OnStart()
            {
                UiTools.showDialog(CateDetailActivity.this);
            }

            @Override
            public void OnCancel()
            {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String error)
            {
                UiTools.dismissDialog();
                if (!TextUtils.isEmpty(error))
                {
                    Toast.makeText(CateDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnPaserComplete(String t)
            {
                UiTools.dismissDialog();
                // Unlike the other calls, any reply other than "0000", including an empty one, is
                // reported as a failure.
                if (!TextUtils.isEmpty(t) && "0000".equals(t))
                {
                    Toast.makeText(CateDetailActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    // The reload uses the wardrobe id from the intent item, and setCurrentItem(0)
                    // runs as soon as the request starts, before the new images arrive.
                    getWardrobeDetail(wardListItemBean.getWardrobe_id());
                    viewPager.setCurrentItem(0);
                }
                else
                {
                    Toast.makeText(CateDetailActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        manager.startManager();

    }

}
