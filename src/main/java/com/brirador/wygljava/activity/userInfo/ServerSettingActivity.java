/*
 * Lets the user view, scan, pick, share and save a three-part server setting: a name, a server
 * address and a wygl server address. The fields are prefilled from Utils storage. On first run a
 * mask covers the form and every leaf view except the scan button is disabled, until back is
 * pressed (fade-out) or a scan returns. Scanned text of the form "name,address,wyglAddress" fills
 * the fields, and the title bar's right button renders the same comma-joined text as a QR code.
 * Saving compares the formatted entry with LocalStoreSingleton's current addresses: the same
 * server is just recorded and the screen finishes with RESULT_CANCELED, while a different one
 * needs confirmation, logs out, saves and finishes with RESULT_OK.
 */
package com.brirador.wygljava.activity.userInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.system.B_SystemServer_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.popupMenu.PopupMenuWindow;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器设置界面
 */
public class ServerSettingActivity extends BaseActionBarActivity implements PopupMenuWindow.PopupMenuWindowListener {
	/**
	 * Request code for the QR scanner, matched in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 10;
	/**
	 * Request code for ServerListActivity; its RESULT_OK closes this screen with RESULT_OK too.
	 */
	private static final int SELECT_SERVER = 15;
	/**
	 * Extra keys the scanner result may carry: RESULT holds the decoded text, and WEB_PAGE holds a
	 * string that handleQrCode parses the same way.
	 */
	private static final String RESULT = "result";
	private static final String WEB_PAGE = "Web_page";

	private EditText txtName, txtServer, txtWyglServer;
	private Button btnSave, btnSelect, btnScan;
	private PopupMenuWindow popMenuWindow;
	private View lnlMask;
	private LinearLayout lnlServerSetting;
	private AlphaAnimation animOut;

	/**
	 * Holds the latest save outcome; saveServer overwrites it on each attempt.
	 */
	private ReturnCodeE rc = new ReturnCodeE();

	private B_SystemServer_Sql bllSystemServer;

	/**
	 * Filled only by getServerAll; sendClickListenerByBtnText reads it to map a chosen name back
	 * to a server.
	 */
	private List<ServerE> lstServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_server_setting);
		bllSystemServer = B_SystemServer_Sql.getInstance(this);

		initView();
		initData();
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.user_server_title);
		mTitleBar.setCenterTitle("服务器设置");
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		mTitleBar.setRightBtnTextXZ("二维码");
		txtName = (EditText) findViewById(R.id.txtName);
		txtServer = (EditText) findViewById(R.id.txtServer);
		txtWyglServer = (EditText) findViewById(R.id.txtWyglServer);
		btnScan = (Button) findViewById(R.id.btnScan);
		btnSelect = (Button) findViewById(R.id.btnSelect);
		btnSave = (Button) findViewById(R.id.btnSave);
		// The popup starts with an empty item list.
		popMenuWindow = new PopupMenuWindow(ServerSettingActivity.this, new ArrayList<String[]>(), ServerSettingActivity.this);
		lnlServerSetting = (LinearLayout) findViewById(R.id.lnlServerSetting);
		lnlMask = findViewById(R.id.lnlMask);

		// Fades the first-run mask from opaque to transparent over 500 ms; its end listener is
		// attached in onResume.
		animOut = new AlphaAnimation(1, 0);
		animOut.setDuration(500);

	}

	private void initData() {
		if (LocalStoreSingleton.getInstance().getIsFirstRun()) {
			lnlMask.setVisibility(View.VISIBLE);
			traversalView(lnlServerSetting, false);
		}

		txtName.setText(Utils.getData(getApplicationContext(), "Server_ROOT_KEY"));
		// The stored URL is normalised by ServerE.getFormatAddress before display, while the other
		// two values are shown as stored.
		txtServer.setText(ServerE.getFormatAddress(Utils.getData(getApplicationContext(), "ServerUrl")));
		txtWyglServer.setText(Utils.getData(getApplicationContext(), "Server_ROOT"));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Listeners are set on every resume, and each assignment replaces the previous one, so no
		// duplicate handlers pile up.
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

			@Override
			public void onAction() {
				ServerE server = new ServerE(
						txtName.getText().toString(),
						txtServer.getText().toString(),
						txtWyglServer.getText().toString());
				// getFormat normalises the entry before it is joined with commas, the same layout
				// the scan parser splits; a comma inside any field makes the scanned text split
				// into more than three parts, and it is rejected.
				server=server.getFormat();
				showServerQrDialog(server.ServerName + "," + server.ServerAddress + "," + server.WyglAddress);
			}
		});

		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ServerSettingActivity.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			}
		});
		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServerSettingActivity.this, ServerListActivity.class);
				startActivityForResult(intent, SELECT_SERVER);
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only fields count as empty here, although the untrimmed text is what
				// saveServer uses.
				if (txtName.getText().toString().trim().isEmpty()
						|| txtServer.getText().toString().trim().isEmpty()
                        || txtWyglServer.getText().toString().trim().isEmpty()) {
					toastShow("请填写完整服务器信息", Toast.LENGTH_SHORT);
				} else {
					saveServer();
				}
			}
		});

		animOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				lnlMask.setVisibility(View.GONE);
				traversalView(lnlServerSetting, true);
				LocalStoreSingleton.getInstance().storeIsFirstRun(false);
			}
		});
	}

	private ArrayList<String[]> getServerAll() {
		return new ArrayList<String[]>() {
			private static final long serialVersionUID = 1L;

			{
				ReturnCodeE rc = new ReturnCodeE();
				// Servers are looked up by the lower-cased package name; this rc is local and
				// leaves the field untouched.
				lstServer = bllSystemServer.getAllByPackageName(getPackageName().toLowerCase(), rc);
				for (int i = 0; i < lstServer.size(); i++) {
					ServerE server = lstServer.get(i);
					// The entry whose address matches the current ServerUrl gets a "(当前)" suffix
					// in its label.
					if (ServerE.isEquals(LocalStoreSingleton.ServerUrl, server.ServerAddress)) {
						add(new String[] { server.ServerName + "(当前)" });
					} else {
						add(new String[] { server.ServerName });
					}
				}
				// A cancel entry is always appended last, so the list has one more item than
				// lstServer.
				add(new String[] { "取消" });
			}
		};
	}

	private void saveServer() {
		final ServerE server=new ServerE(txtName.getText().toString(),
                        txtServer.getText().toString(),
                        txtWyglServer.getText().toString()).getFormat();
		// Both addresses matching the current ones means the active server does not change, so no
		// logout is needed.
		if (ServerE.isEquals(server.ServerAddress, LocalStoreSingleton.ServerUrl)
                && ServerE.isEquals(server.WyglAddress, LocalStoreSingleton.Server_ROOT)) {

			// A positive count means this server is already stored, so the screen just closes.
			long count = bllSystemServer.getCount(server);
			if (count > 0) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				rc = bllSystemServer.save(server);
				if (rc.Code < 0) {
					toastShow("保存失败。原因：" + rc.Summary, Toast.LENGTH_SHORT);
				} else {
					Utils.setData(getApplicationContext(), "Server_ROOT_KEY", server.ServerName);
					// This branch returns RESULT_CANCELED even after a successful insert, so the
					// caller sees no server change.
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		} else {
            // Switching servers clears cached data, so the change waits for the user's
            // confirmation.
            showConfirmDialog("警告", "更换服务器将清空手机缓存数据，确认操作？", new OnDialogListener() {
                @Override
                public void confirm() {
                    // Logout runs first, then the entry saves itself and is written to the table;
                    // only a positive Code counts as success in this branch.
                    logout(true);
                    server.save();
                    bllSystemServer.getCount(server);
                    rc = bllSystemServer.save(server);
                    if (rc.Code > 0) {
                        toastShow("保存成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        toastShow("保存失败。原因：" + rc.Summary, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void cancel() {

                }
            });
		}
	}

	@Override
	public void sendClickListenerByBtnText(String result, int type, int position, int parentId) {
		toastShow(result, Toast.LENGTH_SHORT);
		if (type == 10) {
			for (int i = 0; i < lstServer.size(); i++) {
				ServerE server = lstServer.get(i);
				// Names must match exactly, so a label carrying the "(当前)" suffix or the cancel
				// entry matches no server and the fields stay unchanged.
				if (result.equals(server.ServerName)) {
					txtName.setText(server.ServerName);
					txtServer.setText(server.ServerAddress);
					txtWyglServer.setText(server.WyglAddress);
					toastShow("选择成功，请点击保存", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Recurses through nested groups and toggles only leaf views; the groups themselves keep their
	 * enabled state.
	 */
	private void traversalView(ViewGroup v, boolean isEnable) {
		int childCount = v.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = v.getChildAt(i);
			if (view instanceof ViewGroup) {
				traversalView((ViewGroup) view, isEnable);
			} else {
				doView(view, isEnable);
			}
		}
	}

	private void doView(View v, boolean isEnable) {
		// The scan button stays enabled so a first-run user can still scan while the rest of the
		// form is locked.
		if (v.getId() == R.id.btnScan)
			return;
		v.setEnabled(isEnable);
	}

	/**
	 * 生成并显示二维码
	 */
	private void showServerQrDialog(String content) {
		// The QR bitmap is 200dp square, and the ImageView is added at that same size; a null
		// bitmap shows nothing.
		int width = Utils.dp2px(ServerSettingActivity.this, 200);
		Bitmap qrCode = BitmapUtils.getBitmapFromQrCodeStr(content, width);
		if (qrCode != null) {
			LinearLayout container = new LinearLayout(ServerSettingActivity.this);
			container.setBackgroundResource(R.drawable.corner_bg);
			int padding = Utils.dp2px(this, 20);
			container.setPadding(padding, padding, padding, padding);
			ImageView qrImageView = new ImageView(ServerSettingActivity.this);
			qrImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			qrImageView.setImageBitmap(qrCode);
			container.addView(qrImageView, width, width);
			AlertDialog.Builder builder = new AlertDialog.Builder(ServerSettingActivity.this, R.style.MyDialogDefault);
			AlertDialog dialog = builder.create();
			dialog.show();
			// The content is set after show(), replacing the dialog's default layout with the QR
			// container.
			dialog.setContentView(container);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (LocalStoreSingleton.getInstance().getIsFirstRun()) {
			// On first run, back plays the fade instead of leaving; the animation's end clears the
			// mask, re-enables the form and stores the first-run flag as false.
			lnlMask.startAnimation(animOut);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCANNIN_GREQUEST_CODE) {
			// Any return from the scanner, whatever the result, dismisses the first-run mask in
			// the same way the fade does.
			if (lnlMask.getVisibility() == View.VISIBLE) {
				lnlMask.setVisibility(View.GONE);
				traversalView(lnlServerSetting, true);
				LocalStoreSingleton.getInstance().storeIsFirstRun(false);
			}
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (data.hasExtra(RESULT)) {
					String result = data.getStringExtra(RESULT);
					String[] strService = result.split(",");
					// Example: "n,a,w" splits into three parts and fills the fields; "n,a," drops
					// the trailing empty string, leaves two parts and is rejected.
					if (strService.length != 3) {
						toastShow("二维码信息不正确", Toast.LENGTH_SHORT);
						break;
					}
					txtName.setText(strService[0]);
					txtServer.setText(strService[1]);
					txtWyglServer.setText(strService[2]);
					toastShow("扫描成功，请点击保存", Toast.LENGTH_SHORT);
				} else if (data.hasExtra(WEB_PAGE)) {
					String pathExtra = data.getStringExtra(WEB_PAGE);
					if (pathExtra != null) {

						handleQrCode(pathExtra);
					} else {
						ToastUtil.show("图片路径获取失败");
					}
				}
				break;
			}
		}else if (requestCode == SELECT_SERVER) {
			// A server chosen and saved in ServerListActivity ends this screen too, passing
			// RESULT_OK back to its caller.
			if (resultCode == Activity.RESULT_OK) {
				toastShow("保存成功", Toast.LENGTH_SHORT);
				setResult(RESULT_OK);
				finish();
			}
		}
	}

    public void handleQrCode(String pathExtra) {


            // A null path shows a format message; otherwise the text must split into exactly three
            // parts, as in the RESULT branch.
            if(pathExtra == null){
                ToastUtil.show("图片格式有误");
            }else
            {

                String result = pathExtra;
                String[] strService = result.split(",");
                if (strService.length != 3) {
                    toastShow("二维码信息不正确", Toast.LENGTH_SHORT);

                }else{
                txtName.setText(strService[0]);
                txtServer.setText(strService[1]);
                txtWyglServer.setText(strService[2]);
                toastShow("选择成功，请点击保存", Toast.LENGTH_SHORT);
                }

            }
        }
}
