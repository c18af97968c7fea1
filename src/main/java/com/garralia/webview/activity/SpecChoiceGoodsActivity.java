/*
 * Shows a product variant picker and either posts the chosen variant to the cart service or
 * packages it as a cart line. bindViewsAndData reads the intent extras once at start-up. Depending
 * on the isEnable flag, it fills either a single row of spec tags or a two-level picker with a
 * color row and a spec row. Tag click listeners keep goodsId, price, imageUrl and specValue in
 * step with the current pick, and onClick reads those fields when the action button is pressed.
 * Network replies come back through onEventMainThread, which filters on this activity's tag; a
 * successful add requests the cart count and closes the screen, and a count reply is rebroadcast
 * as a ClickEvent.
 */
package com.garralia.webview.activity;

import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.widget.BeautyNumView;
import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.BuyModel;
import com.garralia.webview.model.GoodsDetailsModel;
import com.garralia.webview.model.MValsModel;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.AddCartEngine;
import com.garralia.webview.net.ShopCartNumEngine;
import com.garralia.webview.view.SingleTagView;
import com.garralia.webview.view.Tag;
import com.garralia.webview.view.TagView;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SpecChoiceGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the text of the last ADDCART_FAILURE event, which is also shown as a toast.
     */
    private String message = "";

    private ImageView goodsImage;

    private TextView typeView;

    private SingleTagView colorTagView, specTagView;

    private TextView addCartButton;

    private BeautyNumView numberView;

    private ImageView cancelButton;

    /**
     * goodsId, goodsName, specValue, price and imageUrl describe the variant currently picked; the
     * first list entry seeds them, tag listeners overwrite them, and onClick reads them when the
     * button is pressed.
     */
    private String goodsId = "";

    private String goodsName = "";

    private String specValue = "";

    private String price = "";

    private String imageUrl = "";

    private List<String> labels;

    private List<Tag> tags;

    private TextView priceView;

    /**
     * Filled only when isEnable is "0": one entry per variant, indexed by the id given to its tag.
     */
    private List<GoodsDetailsModel.Prod.GoodsColorListIs> specGoodsList;

    /**
     * Filled only when isEnable is "1": one entry per color, each carrying its own variant list
     * from getGoodsRespses.
     */
    private ArrayList<GoodsDetailsModel.GoodsColorList> colorGoodsList;

    private List<MValsModel> valueModels ;

    private List<String> selectedNames = null;

    private TextView titleView;

    private LinearLayout tagLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_spec_goods_choice;
    }

    @Override
    protected void initViews() {
        // Views must be bound before listeners are attached, since setListeners dereferences
        // cancelButton and addCartButton.
        bindViewsAndData();
        setListeners();
    }

    /**
     * Left empty because all data arrives through intent extras read in initViews.
     */
    @Override
    protected void loadData() {
    }


    private void setListeners() {
        //注册事件
        cancelButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
    }

    private void bindViewsAndData() {
        numberView = (BeautyNumView) findViewById(R.id.beautyNumView);
        goodsImage = (ImageView) findViewById(R.id.ivGoods);

        colorTagView = (SingleTagView) findViewById(R.id.flowlayout);
        colorTagView.setIsSingle(true);
        specTagView = (SingleTagView) findViewById(R.id.flowlayoutSpec);
        specTagView.setIsSingle(true);

        addCartButton = (TextView) findViewById(R.id.addShopCar);
        typeView = (TextView) findViewById(R.id.tvTYpe);
        cancelButton = (ImageView) findViewById(R.id.ivCancel);
        priceView = (TextView) findViewById(R.id.tvMoney_select);
        tagLayout=(LinearLayout) findViewById(R.id.llLinearLayout);

        // isEnable is dereferenced without a null check, so the caller must supply it; a value
        // other than "0" or "1" leaves both pickers empty and the selection fields at their empty
        // defaults.
        String isEnable=getIntent().getStringExtra("isEnable");
        String text=getIntent().getStringExtra("text");
        // The label also selects what onClick does: only the exact text 加入购物车 posts to the cart
        // service.
        addCartButton.setText(text);
        // This branch shows a single row of spec tags, one per goodsList entry, and hides the type
        // label and color row; INVISIBLE keeps their space in the layout.
        if (isEnable.equals("0")){//商品未绑定规格
            typeView.setVisibility(View.INVISIBLE);
            tagLayout.setVisibility(View.INVISIBLE);
            specGoodsList=(List<GoodsDetailsModel.Prod.GoodsColorListIs>)getIntent().getSerializableExtra("goodsList");
            tags=new ArrayList<>();
            // Tag ids equal list positions, which the click listener uses to index models; the
            // first tag starts checked to match the initial selection taken from entry 0.
            for (int i=0;i<specGoodsList.size();i++){
                Tag tag = new Tag();
                tag.setId(i);
                if (i==0) {
                    tag.setBackgroundResId(R.drawable.tag_bg_select);
                    tag.setChecked(true);
                }else {
                    tag.setBackgroundResId(R.drawable.tag_bg);
                    tag.setChecked(false);
                }

                tag.setTitle(specGoodsList.get(i).getSpecVal());
                tags.add(tag);
            }
            specTagView.setTags(tags);

            // Entry 0 seeds the image, price and spec fields, so goodsList must not be empty here
            // or get(0) throws.
            Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/" + specGoodsList.get(0).getMianImgStr()).crossFade().into(goodsImage);
            imageUrl="http://203.0.113.10:8080/" +specGoodsList.get(0).getMianImgStr();
            price=specGoodsList.get(0).getGoodsPriceStr();
            specValue = specGoodsList.get(0).getSpecVal();
            goodsName=getIntent().getStringExtra("name");
            priceView.setText("¥"+price);
            // models mirrors specGoodsList one-to-one with absolute image paths, so index i in
            // both refers to the same variant.
            final  List<BuyModel> models=new ArrayList<>();

          for (int i=0;i<specGoodsList.size();i++){
              BuyModel model=new BuyModel();
              model.setId(specGoodsList.get(i).getId());
              model.setName(getIntent().getStringExtra("name"));
              model.setImagePath("http://203.0.113.10:8080/"+specGoodsList.get(i).getMianImgStr());
              model.setPrice(specGoodsList.get(i).getGoodsPriceStr());
              model.setType(specGoodsList.get(i).getSpecVal());
              model.setMoney(specGoodsList.get(i).getGoodsPriceStr());
              models.add(model);
          }
            goodsId=models.get(0).getId();
            // The tag id picks the matching model; e.g. clicking the third tag (id 2) copies
            // models.get(2) into goodsId, goodsName, imageUrl, price and specValue and shows entry
            // 2's price and image.
            specTagView.setOnTagClickListener(new SingleTagView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, final Tag tag, boolean deleteFlag) {
                    tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_select));
                    tag.setBackgroundResId(R.drawable.tag_bg_select);;
                    int id=tag.getId();
                    goodsId=models.get(id).getId();
                    goodsName=models.get(id).getName();
                    imageUrl=models.get(id).getImagePath();
                    price= models.get(id).getPrice();
                    specValue= models.get(id).getType();
                    priceView.setText("¥"+specGoodsList.get(id).getGoodsPriceStr());
                    Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/" + specGoodsList.get(id).getMianImgStr()).crossFade().into(goodsImage);
                }
            });
        } else if (isEnable.equals("1")){ //商品绑定规格
            colorGoodsList=(ArrayList<GoodsDetailsModel.GoodsColorList>)getIntent().getSerializableExtra("goodsList");
            // spec is a caption shown in the type label above the picker.
            String spec=getIntent().getStringExtra("spec");
            typeView.setText(spec);

            selectedNames=new ArrayList<>();
            // The initial state comes from the first variant of the first color; specValue here is
            // the bare spec value, whereas tag clicks later store the color name and spec value
            // joined by a colon.
            Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/" +colorGoodsList.get(0).getGoodsRespses().get(0).getMianImgStr()).crossFade().into(goodsImage);
            price=colorGoodsList.get(0).getGoodsRespses().get(0).getGoodsPriceStr();
            imageUrl="http://203.0.113.10:8080/"+colorGoodsList.get(0).getGoodsRespses().get(0).getMianImgStr();
            specValue=colorGoodsList.get(0).getGoodsRespses().get(0).getSpecVal();

            priceView.setText("¥"+price);
            goodsName=getIntent().getStringExtra("name");
            goodsId=colorGoodsList.get(0).getGoodsRespses().get(0).getId();
            tags = new ArrayList<Tag>();
            // Color tag ids are positions in colorGoodsList and become selectedColorIndex on
            // click.
            for (int i = 0; i < colorGoodsList.size(); i++) {
                Tag tag = new Tag();
                tag.setTitle(colorGoodsList.get(i).getSpecValueName());
                tag.setId(i);
                if (i==0) {
                    tag.setBackgroundResId(R.drawable.tag_bg_select);
                    tag.setChecked(true);
                }else {
                    tag.setBackgroundResId(R.drawable.tag_bg);
                    tag.setChecked(false);
                }

                tags.add(tag);
            }
            colorTagView.setTags(tags);

            List<Tag> list = new ArrayList<Tag>();
            // selectedColorIndex is still 0 here because only color tag clicks change it, so this
            // fills the spec row for the first color.
            for (int j = 0; j <colorGoodsList.get(selectedColorIndex).getGoodsRespses().size(); j++) {
                Tag tag = new Tag();
                tag.setId(j);
                tag.setTitle(colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(j).getSpecVal());
                if (j==0) {
                    tag.setBackgroundResId(R.drawable.tag_bg_select);
                    tag.setChecked(true);
                }else {
                    tag.setBackgroundResId(R.drawable.tag_bg);
                    tag.setChecked(false);
                }
                // Stock is parsed as an integer, so a null or non-numeric stock string throws
                // NumberFormatException; a zero stock gives the tag_bg_no background, but a first
                // tag stays checked.
                if (Integer.parseInt(colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(j).getStock()) == 0) {
                    tag.setBackgroundResId(R.drawable.tag_bg_no);
                }

                list.add(tag);
            }
            specTagView.addTags(list);

          // This listener reads the field selectedColorIndex at click time, so it indexes
          // whichever color is current.
          specTagView.setOnTagClickListener(new SingleTagView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, final Tag tag, boolean deleteFlag) {
                  int id = tag.getId();
                    // A zero-stock pick leaves every selection field unchanged and removes the
                    // click listener and clickability from that tag view.
                    if (Integer.parseInt(colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getStock()) == 0) {
                        tagView.setOnClickListener(null);
                        tagView.setClickable(false);
                    } else {
                        priceView.setText("¥"+colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getGoodsPriceStr());
                        Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/" + colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getMianImgStr()).crossFade().into(goodsImage);
                        goodsId=colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getId();
                        imageUrl="http://203.0.113.10:8080/"+colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getMianImgStr();
                        // specValue joins color and spec; e.g. a color name Red and a spec value
                        // XL give Red:XL.
                        specValue=colorGoodsList.get(selectedColorIndex).getSpecValueName()+":"+colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getSpecVal();
                        price=colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getGoodsPriceStr();
                        tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_select));
                    }
                }
            }); // 单击事件

            colorTagView.setOnTagClickListener(new SingleTagView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, final Tag tag, boolean deleteFlag) {
                    // A color click resets the pick to that color's first variant whatever its
                    // stock and then rebuilds the spec row. E.g. tapping color tag 1 whose
                    // variants have stocks 5, 0 and 2 sets goodsId from variant 0 and creates
                    // three spec tags, the second with tag_bg_no and unchecked.
                    selectedColorIndex=tag.getId();
                    GoodsDetailsModel.GoodsColorList selectedColor=colorGoodsList.get(selectedColorIndex);
                    goodsId=selectedColor.getGoodsRespses().get(0).getId();
                    imageUrl="http://203.0.113.10:8080/"+selectedColor.getGoodsRespses().get(0).getMianImgStr();
                    specValue=selectedColor.getSpecValueName()+":"+selectedColor.getGoodsRespses().get(0).getSpecVal();
                    price=selectedColor.getGoodsRespses().get(0).getGoodsPriceStr();
                    priceView.setText("¥"+price);
                    tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_select));
                    final List<Tag> list = new ArrayList<Tag>();
                    specTagView.removeAllViews();
                    for (int j = 0; j <colorGoodsList.get(selectedColorIndex).getGoodsRespses().size(); j++) {
                        Tag specTag = new Tag();
                        specTag.setId(j);
                        specTag.setTitle(colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(j).getSpecVal());
                        if (j==0) {
                            specTag.setBackgroundResId(R.drawable.tag_bg_select);
                            specTag.setChecked(true);
                        }else {
                            specTag.setBackgroundResId(R.drawable.tag_bg);
                            specTag.setChecked(false);
                        }
                        // Unlike the initial build, a zero-stock variant here is also unchecked,
                        // even in position 0.
                        if (Integer.parseInt(colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(j).getStock()) == 0) {
                            specTag.setBackgroundResId(R.drawable.tag_bg_no);
                            specTag.setChecked(false);
                        }

                        list.add(specTag);
                    }

                    specTagView.addTags(list);

                    // The spec listener is replaced on every color click; on a zero-stock tag this
                    // version removes the view's click listener and repaints it with tag_bg_no,
                    // but does not call setClickable(false).
                    specTagView.setOnTagClickListener(new SingleTagView.OnTagClickListener() {
                        @Override
                        public void onTagClick(TagView tagView, final Tag tag, boolean deleteFlag) {
                            int id = tag.getId();
                            if (Integer.parseInt(colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getStock()) == 0) {
                                tagView.setOnClickListener(null);
                                Log.e("dev", "tagtag");
                                tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_no));
                            } else {
                                priceView.setText("¥"+colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getGoodsPriceStr());
                                Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/" + colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getMianImgStr()).crossFade().into(goodsImage);
                                goodsId=colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getId();
                                imageUrl="http://203.0.113.10:8080/"+colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getMianImgStr();
                                specValue=colorGoodsList.get(selectedColorIndex).getSpecValueName()+":"+colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getSpecVal();
                                price=colorGoodsList.get(selectedColorIndex).getGoodsRespses().get(id).getGoodsPriceStr();
                                tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_select));
                            }
                        }
                    });


                }
            }); // 单击事件
        }
    }
   /**
    * This is the index into colorGoodsList of the color whose variants fill the spec row; it
    * starts at 0 and only the color tag listener writes it.
    */
   int selectedColorIndex=0;

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only events whose message equals this activity's tag are handled; that is the tag passed
        // to AddCartEngine and ShopCartNumEngine.
        if (event.message.equals(this.getTag())) {
            switch (event.type) {
                case ADDCART_SUCCESS:
                    // The data is a String array: index 1 holds the string true on success, and
                    // index 0 holds the text shown otherwise; it needs at least two elements or
                    // strings[1] throws.
                    String[] strings = (String[]) event.data;
                    Log.e("dev", "购物车" + strings.length);
                    if (strings[1].equals("true")) {
                        // refreshCart is started before finish, so the count request goes out
                        // while the screen closes.
                        refreshCart();
                        Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SpecChoiceGoodsActivity.this, strings[0], Toast.LENGTH_SHORT).show();
                    }
                    break;
                //加入失败
                case ADDCART_FAILURE:
                    message = (String) event.data;
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    break;
                //刷新购物车数量
                case SHOPNUM_SUCCESS:
                    // The new count is reposted as an ADD_NUM ClickEvent for ClickEvent
                    // subscribers, and then this screen closes.
                    String num = (String) event.data;
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADD_NUM, null, num));
                    finish();
                    break;
            }
        }
    }

    /**
     * Requests the cart item count for the signed-in user id, or for the device id when no user is
     * signed in. getDeviceId needs the phone-state permission and is read even when a user is
     * present. The engine carries this activity's tag, so its reply is matched in
     * onEventMainThread.
     */
    public void refreshCart() {//刷新购物车数量
        UserModel user = UserManager.getInstance().getUser();
        TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        String imei = mTelephonyMgr.getDeviceId();
        ShopCartNumEngine shopCartNumEngine = new ShopCartNumEngine(getTag());
        if (user != null) {
            shopCartNumEngine.setParams(user.getDhsUserId() + "", "");
        } else {
            shopCartNumEngine.setParams("", imei);
        }
        shopCartNumEngine.execute();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The cart request sends the current goodsId and the quantity from numberView,
            // identified by the user id when signed in or by the device id otherwise; the reply
            // arrives as an ADDCART event.
            case R.id.addShopCar:
                UserModel user = UserManager.getInstance().getUser();
                TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
                String imei = mTelephonyMgr.getDeviceId();
                Log.e("dev", specValue + goodsId);
                // The label decides the path: the exact text 加入购物车 posts to the cart service, and
                // any other label builds a cart line locally from the selection fields.
                if (addCartButton.getText().toString().equals("加入购物车")) {
                    if (user != null) {
                        AddCartEngine addCartEngine = new
                                AddCartEngine(this.getTag(), "http://www.mall.example/app//interface/goods/do/addShopCart.jsp");
                        addCartEngine.setCartParams(goodsId, numberView.getNumber(), user.getDhsUserId() + "", "");
                        addCartEngine.execute();
                    } else {
                        AddCartEngine addCartEngine = new AddCartEngine(this.getTag(), "http://www.mall.example/app//interface/goods/do/addShopCart.jsp");
                        addCartEngine.setCartParams(goodsId, numberView.getNumber(), imei + "", "");
                        addCartEngine.execute();
                    }
                } else {
                    // The local cart line copies the current price, image, spec and name;
                    // Integer.parseInt(goodsId) throws NumberFormatException if goodsId is empty
                    // or non-numeric, e.g. when isEnable matched neither branch.
                    ShopCartModel.CartGoodsList cartGoodsList = new ShopCartModel.CartGoodsList();
                    cartGoodsList.setPrice(price);
                    cartGoodsList.setCount(numberView.getNumber());
                    cartGoodsList.setGoodsImg(imageUrl);
                    cartGoodsList.setGoodsSpec(specValue);
                    cartGoodsList.setGoodsName(goodsName);
                    cartGoodsList.setGoodsId(Integer.parseInt(goodsId));
                    Log.e("dev",price + specValue);
                    List<ShopCartModel.CartGoodsList> cartGoodsLists = new ArrayList<>();
                    cartGoodsLists.add(cartGoodsList);
                }
                break;
            // Closes the picker without sending anything to the cart.
            case R.id.ivCancel:
                finish();
                break;
        }
    }
}
