/*
 * A product-option picker screen: it reads the item's variants from the launching intent and lets
 * the user choose one, then either adds it to the shopping cart or builds a buy-now entry. The
 * isEnable extra picks one of two modes: "0" lists one product's variants as checkable tags, while
 * "1" lists colour names taken from a list of colour groups. Each mode sets the goodsId,
 * goodsPrice, goodsSpec, goodsName and goodsImage fields, and onClick reads them to build the
 * request. Server replies arrive as EventBus DataEvents filtered by this screen's tag. A
 * successful add triggers a cart-count request, and that reply is posted on as a ClickEvent.
 */
package com.garralia.webview.activity;

import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SpecChoiceActivity extends BaseActivity implements View.OnClickListener{

  private BeautyNumView beautyNumView;
  private TagFlowLayout flowLayoutColor;
  private TagFlowLayout flowLayoutSpec;
  private String errorMessage = "";
  private TextView tvAddShopCar;
  private TextView tvNum;
  private ImageView ivCancel;
  /**
   * Holds the variants in mode "0"; specValues and the local buyModels list are built from it in
   * the same order, so a tag position indexes all three.
   */
  private List<GoodsDetailsModel.Prod.GoodsColorListIs> goodsList;
  /**
   * The selected variant's data; it is set to the first entry at start-up and overwritten by tag
   * clicks in mode "0".
   */
  private String goodsId = "";
  private String goodsName = "";
  private String goodsSpec = "";
  private String goodsPrice = "";
  private String goodsImage = "";
  private List<String> specValues;
  private ArrayList<GoodsDetailsModel.GoodsColorList> colorList;
  private TextView tvType;
  private LinearLayout llLinearLayout;
  private List<MValsModel> mValsList;
  private List<String> specNames = null;
  private TextView tvMoney;
  private ImageView ivGoods;
  int selectedPosition = 0;



  @Override
  protected int getLayoutId() {
    return R.layout.activity_spec_choice;
  }

  /**
   * initSpecs must run before setListeners, because it is what looks up ivCancel and tvAddShopCar;
   * in the other order the listener calls would hit null views.
   */
  @Override
  protected void initViews() {
    initSpecs();
    setListeners();
  }

  @Override
  protected void loadData() {
  }

  private void setListeners() {
    ivCancel.setOnClickListener(this);
    tvAddShopCar.setOnClickListener(this);
  }

  private void initSpecs() {
    beautyNumView = (BeautyNumView) findViewById(R.id.beautyNumView);
    ivGoods = (ImageView) findViewById(R.id.ivGoods);
    flowLayoutColor = (TagFlowLayout) findViewById(R.id.flowlayout);
    // A limit of one makes each flow layout a single-choice group.
    flowLayoutColor.setMaxSelectCount(1);
    flowLayoutSpec = (TagFlowLayout) findViewById(R.id.flowlayoutSpec);
    flowLayoutSpec.setMaxSelectCount(1);
    tvAddShopCar = (TextView) findViewById(R.id.addShopCar);
    tvType = (TextView) findViewById(R.id.tvTYpe);
    ivCancel = (ImageView) findViewById(R.id.ivCancel);
    tvMoney = (TextView) findViewById(R.id.tvMoney_select);
    llLinearLayout = (LinearLayout)findViewById(R.id.llLinearLayout);
    // This extra must be present, since equals is called on it directly; any value other than "0"
    // or "1" leaves both tag layouts empty.
    String enVal = getIntent().getStringExtra("isEnable");

    String text =getIntent().getStringExtra("text");
    // The caller-supplied label does more than display: onClick compares it with the add-to-cart
    // text to decide which action the button performs.
    tvAddShopCar.setText(text);
    if(enVal.equals("0")){//单颜色
      // Mode "0" has no colour choice, so the colour label and its row are hidden but still take
      // up layout space.
      tvType.setVisibility(View.INVISIBLE);
      llLinearLayout.setVisibility(View.INVISIBLE);
      goodsList = (List<GoodsDetailsModel.Prod.GoodsColorListIs>) getIntent().getSerializableExtra("goodsList");
      specValues = new ArrayList<>();
      for (int i = 0; i < goodsList.size(); i++) {
        specValues.add(goodsList.get(i).getSpecVal());
      }
      //加载商品图片
      Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/" + goodsList.get(0).getMianImgStr()).crossFade().into(ivGoods);
      // The screen starts out showing the first variant's image, price and spec, which matches the
      // tag checked at position 0.
      goodsImage = "http://203.0.113.10:8080/" + goodsList.get(0).getMianImgStr();
      //初始化价格规格以及商品名称,图片
      goodsPrice = goodsList.get(0).getGoodsPriceStr();
      goodsSpec = goodsList.get(0).getSpecVal();
      goodsName = getIntent().getStringExtra("name");
      tvMoney.setText("¥" + goodsPrice);
      // Declared final so the tag click listeners can capture it; each BuyModel mirrors the
      // goodsList entry at the same index, and the image path is prefixed with the image server
      // base.
      final List<BuyModel> buyModels = new ArrayList<>();
      for (int i = 0; i < goodsList.size(); i++) {
        BuyModel buyModel = new BuyModel();
        buyModel.setId(goodsList.get(i).getId());
        buyModel.setName(getIntent().getStringExtra("name"));
        buyModel.setImagePath("http://203.0.113.10:8080/" + goodsList.get(i).getMianImgStr());
        buyModel.setPrice(goodsList.get(i).getGoodsPriceStr());
        buyModel.setType(goodsList.get(i).getSpecVal());
        buyModel.setMoney(goodsList.get(i).getGoodsPriceStr());
        buyModels.add(buyModel);
      }
      goodsId = buyModels.get(0).getId();
      if (specValues != null) {
        TagAdapter adapter = new TagAdapter<String>(specValues) {
          @Override
          public View getView(FlowLayout parent, final int position, String o) {
            final CheckBox checkBox = (CheckBox) LayoutInflater.from(SpecChoiceActivity.this).inflate(R.layout.tag_item, flowLayoutSpec, false);
            // Stock comes as a string and is parsed here, so a non-numeric value throws
            // NumberFormatException while the tags are built. A stock of "0" produces a tag with
            // the drawable background and no click listener, so it cannot be picked.
            if (Integer.parseInt(goodsList.get(position).getStock()) != 0) {
              checkBox.setEnabled(true);
              if (position == 0) {
                checkBox.setChecked(true);
              }
              checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // By the time this runs, the CheckBox has already toggled itself, so isChecked
                  // gives the new state. Tapping the tag at position 1, for example, copies
                  // buyModels.get(1) into the selection fields and shows that variant's price and
                  // image.
                  if (checkBox.isChecked()) {
                    tvAddShopCar.setOnClickListener(SpecChoiceActivity.this);
                    tvAddShopCar.setBackgroundColor(Color.parseColor("#E53935"));
                    goodsId = buyModels.get(position).getId();
                    goodsName = buyModels.get(position).getName();
                    goodsImage = buyModels.get(position).getImagePath();
                    goodsPrice = buyModels.get(position).getPrice();
                    goodsSpec = buyModels.get(position).getType();
                    tvMoney.setText("¥" + goodsList.get(position).getGoodsPriceStr());
                    Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/" + goodsList.get(position).getMianImgStr()).crossFade().into(ivGoods);
                  } else {
                    // Unchecking clears the selection and detaches the button's listener, which
                    // leaves the greyed button inert until a tag is checked again.
                    goodsId = "";
                    tvAddShopCar.setOnClickListener(null);
                    tvAddShopCar.setBackgroundColor(Color.parseColor("#E0E0E0"));
                  }
                }
              });
            } else {
              checkBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_shape));//没库存，禁用用button本身的
              checkBox.setOnClickListener(null);
              checkBox.setSelected(false);
              tvAddShopCar.setBackgroundColor(Color.parseColor("#E0E0E0"));
            }
            checkBox.setText(o);
            return checkBox;
          }
        };
        flowLayoutSpec.setAdapter(adapter);
      }
    }else if(enVal.equals("1")){//多颜色
      // In mode "1", each colour entry carries its own list of goods; the defaults come from the
      // first goods of the first colour.
      colorList = (ArrayList<GoodsDetailsModel.GoodsColorList>) getIntent().getSerializableExtra("goodsList");//传过来的颜色商品List
      String color = getIntent().getStringExtra("spec");
      tvType.setText(color);
      specNames = new ArrayList<>();
      //初始化图片
      Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/" + colorList.get(0).getGoodsRespses().get(0).getMianImgStr()).crossFade().into(ivGoods);
      goodsPrice = colorList.get(0).getGoodsRespses().get(0).getGoodsPriceStr();
      goodsImage = "http://203.0.113.10:8080/" + colorList.get(0).getGoodsRespses().get(0).getMianImgStr();
      goodsSpec = colorList.get(0).getGoodsRespses().get(0).getSpecVal();
      tvMoney.setText("¥" + goodsPrice);
      goodsName = getIntent().getStringExtra("name");
      goodsId = colorList.get(0).getGoodsRespses().get(0).getId();
      // One tag label per colour, in the same order as colorList.
      for(int i = 0;i<colorList.size();i++){
        specNames.add(colorList.get(i).getSpecValueName());
      }
      if (specNames != null) {
          TagAdapter adapter = new TagAdapter<String>(specNames) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
              final TextView textView = (TextView) LayoutInflater.from(SpecChoiceActivity.this).inflate(R.layout.item_spec_choice_textview, flowLayoutColor, false);
              textView.setText(o);
              // Only the first tag is marked selected; this sets the view's own selected state and
              // does not change the selection fields, which keep the defaults set above.
              if(position == 0){
                textView.setSelected(true);
              }
              if(textView.isSelected()){
                Log.d("SpecChoice", "及甲方");
              }else{
                Log.d("SpecChoice", "id十月份");
              }

              return textView;
            }
          };
          flowLayoutColor.setAdapter(adapter);

      }
    }
  }

  /**
   * Events whose message differs from this screen's tag are ignored, so replies to requests made
   * by other screens do not act here.
   */
  @Override
  public void onEventMainThread(DataEvent event) {
    if (!event.message.equals(getTag())) {
      return;
    }
    switch (event.type) {
      case ADDCART_SUCCESS:
        // The add-cart reply is a String array with at least two elements: element 1 equal to
        // "true" means success, and element 0 is the message shown when it is not.
        String[] array = (String[]) event.data;
        Log.e("SpecChoice", "购物车" + array.length);
        if (array[1].equals("true")) {
          // After a successful add, a cart-count request is started before the screen finishes;
          // its reply is handled in the SHOPNUM_SUCCESS case.
          addToCart();
          Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
          finish();
        } else {
          Toast.makeText(this, array[0], Toast.LENGTH_SHORT).show();
        }
        break;
      case SHOPNUM_SUCCESS:
        String count = (String) event.data;
        // Passes the new cart count to other subscribers as an ADD_NUM click event.
        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADD_NUM, null, count));//添加
        finish();
        break;
      case ADDCART_FAILURE:
        errorMessage = (String) event.data;
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
      default:
        break;
    }
  }

  /**
   * Requests the current cart count. A logged-in user is identified by user id with an empty
   * device field; otherwise the device id stands in for the user.
   */
  public void addToCart() {
    UserModel userModel = UserManager.getInstance().getUser();
    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    // getDeviceId needs the phone-state permission, and it is read even when a user is logged in.
    String mTelNum = tm.getDeviceId();
    ShopCartNumEngine shopCartNumEngine = new ShopCartNumEngine(getTag());
    if (userModel != null) {
      shopCartNumEngine.setParams(userModel.getDhsUserId() + "", "");
    } else {
      shopCartNumEngine.setParams("", mTelNum);
    }
    shopCartNumEngine.execute();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.addShopCar:
        UserModel userModel = UserManager.getInstance().getUser();
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String mTelNum = tm.getDeviceId();
        Log.e("SpecChoice", goodsSpec + goodsId);
        // The button label decides the path: with the add-to-cart label a request is sent, and
        // with any other label the buy-now branch runs.
        if (tvAddShopCar.getText().toString().equals("加入购物车")) {
          // A logged-in user's id is sent as the cart owner; a guest's device id goes in that same
          // argument, with the last parameter left empty in both cases.
          if (userModel != null) {
            AddCartEngine engine = new AddCartEngine(getTag(), "http://shop.example/dhs//interface/goods/do/addShopCart.jsp");
            // The quantity comes from the number picker, and goodsId is whichever variant was last
            // set by the defaults or a tag click.
            engine.setCartParams(goodsId, beautyNumView.getNumber(), userModel.getDhsUserId() + "", "");
            engine.execute();
          } else {
            AddCartEngine engine = new AddCartEngine(getTag(), "http://shop.example/dhs//interface/goods/do/addShopCart.jsp");
            engine.setCartParams(goodsId, beautyNumView.getNumber(), mTelNum + "", "");
            engine.execute();
          }
        } else {
          //立即购买
          ShopCartModel.CartGoodsList model = new ShopCartModel.CartGoodsList();
          model.setPrice(goodsPrice);
          model.setCount(beautyNumView.getNumber());
          model.setGoodsImg(goodsImage);
          model.setGoodsSpec(goodsSpec);
          model.setGoodsName(goodsName);
          // goodsId must hold a numeric string here, or parseInt throws NumberFormatException.
          model.setGoodsId(Integer.parseInt(goodsId));
          Log.e("SpecChoice", goodsPrice + goodsSpec);
          final List<ShopCartModel.CartGoodsList> cartGoodsLists = new ArrayList<>();
          cartGoodsLists.add(model);
        }
        break;
      case R.id.ivCancel:
        // Cancel closes the picker without sending any request.
        finish();
        break;
    }
  }
}
