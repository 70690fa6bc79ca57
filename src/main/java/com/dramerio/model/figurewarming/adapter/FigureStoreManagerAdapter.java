/*
 * Drives a RecyclerView of store managers; each row shows the store name, address, the manager's
 * name and account, and an editable mobile number. Edits to the number are written straight into
 * the row's FigureStoreManagerItem, so the constructor's list is changed in place. Tapping the
 * name and account opens ShopOwnerPopWindow. Choosing a user there copies its id, name, account
 * and mobile into the item and rebinds the row. An editor action on the number field validates it
 * and shows a toast when it is not a cellphone number.
 */
package com.dramerio.model.figurewarming.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.activity.FigureStoreManagerActivity;
import com.dramerio.model.figurewarming.pop.ShopOwnerPopWindow;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreManagerEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureVisibleUsers;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.util.StringUtils;

import java.util.List;

public class FigureStoreManagerAdapter extends RecyclerView.Adapter<FigureStoreManagerAdapter.StoreManagerHolder> {

    private List<FigureStoreManagerEntity.FigureStoreManagerItem> mDatas;
    private FigureStoreManagerActivity mContext;


    /**
     * Keeps the caller's list rather than a copy; later changes to it only appear after a notify
     * call.
     */
    public FigureStoreManagerAdapter(List<FigureStoreManagerEntity.FigureStoreManagerItem> datas, FigureStoreManagerActivity context) {
        this.mDatas = datas;
        this.mContext = context;

    }

    @Override
    public StoreManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's XML layout params are not applied.
        View view = View.inflate(mContext, R.layout.item_figure_store_manager_adapter, null);
        return new StoreManagerHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreManagerHolder holder, final int position) {
        final FigureStoreManagerEntity.FigureStoreManagerItem item = mDatas.get(position);
        if(!TextUtils.isEmpty(item.store_name)){
            holder.store_name.setText(item.store_name);
        }else{
            holder.store_name.setText("--");
        }
        // Name and account are joined by two spaces. With only an account the two leading spaces
        // remain, as in "  acct". With neither, the text is empty.
        if(!TextUtils.isEmpty(item.manager_name)){
            if(!TextUtils.isEmpty(item.manager_account)){
                holder.store_zhanghao.setText(item.manager_name+"  "+item.manager_account);
            }else{
                holder.store_zhanghao.setText(item.manager_name);
            }
        }else if(!TextUtils.isEmpty(item.manager_account)){
            holder.store_zhanghao.setText("  "+item.manager_account);
        }else {
            holder.store_zhanghao.setText("");
        }
        // A new listener on each bind uses this item's store and manager ids. The keyboard over
        // the number field is closed before the pop opens.
        holder.store_zhanghao.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                KeyBoardUtils.closeKeybord(holder.store_phone,mContext);
                jumpShopOwner(item.store_id,position,item.manager_id);
            }
        });
        // a recycled holder still carries the watcher of the item it showed before
        if (holder.phoneWatcher != null) {
            holder.store_phone.removeTextChangedListener(holder.phoneWatcher);
        }
        if(!TextUtils.isEmpty(item.manager_mobile)){
            holder.store_phone.setText(item.manager_mobile);
        }else{
            holder.store_phone.setText("");
        }
        if(!TextUtils.isEmpty(item.store_detailed_addr)){
            holder.store_addr.setText(item.store_detailed_addr);
        }else{
            holder.store_addr.setText("--");
        }
        // Attached only after setText, so filling in the stored number does not fire it. From then
        // on, every edit copies the field's text into this item's manager_mobile.
        holder.phoneWatcher = new TextWatcher() {
            String lastStr;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.manager_mobile = s.toString();

            }
        };
        holder.store_phone.addTextChangedListener(holder.phoneWatcher);
        // Any listed IME action, or an Enter key press, runs the check. Returning false leaves the
        // action unconsumed, so the framework still applies its default handling.
        holder.store_phone.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_GO
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                // checkIsPhoneNumber returns true for an empty or invalid number after showing the
                // toast, and focus is then requested on the field. The keyboard is closed in
                // either case.
                if (checkIsPhoneNumber(holder.store_phone.getText().toString())){
                    holder.store_phone.requestFocus();
                }
                KeyBoardUtils.closeKeybord(holder.store_phone, mContext);
            }
            return false;
        });

    }
    public static final String LIMIT_PHONE_INPUT = "^1\\d{0,10}$";
    class EditInputFilter implements InputFilter {
        private String regular;

        public EditInputFilter(String regular){
            this.regular = regular;
        }
        //source,新输入的字符串
        //dest，输入之前文本框内容
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A null pattern accepts every edit unchanged.
            if(regular == null){
                return source;
            }

            // When the edit is at position 0 and replaces nothing, an empty source returns null,
            // which InputFilter treats as accepting the original input.
            if (dstart == 0 && dend == 0) {
               if(TextUtils.isEmpty(source)){
                   return null;
               }
            }

            // For a pure insertion, source is appended to the end of dest whatever dstart is, and
            // the edit is kept only if that candidate matches. With LIMIT_PHONE_INPUT, typing 3
            // after "13" gives "133" and is kept, while a first digit of 2 is rejected with "".
            // Replacements pass through unchecked.
            if(dstart == dend ){
                StringBuilder builder = new StringBuilder(dest);
                String result = builder.append(source).toString();
                if(result.matches(regular)){
                    return source;
                }else{
                    return "";
                }
            }

            return source;
        }
    }
    /**
     * Returns false for a non-empty number that StringUtils.isCellphone accepts. Otherwise it
     * shows a short toast and returns true, so true means invalid.
     */
    private boolean checkIsPhoneNumber(String phoneNumber){
        if(!TextUtils.isEmpty(phoneNumber) && StringUtils.isCellphone(phoneNumber))
            return false;
        else {
            Toast.makeText(mContext, R.string.figurewarming_str60, Toast.LENGTH_SHORT).show();
            return true;
        }
    }
    /**
     * The pop receives the row's store and manager ids. Its choose callback reads the chosen user
     * from the pop, overwrites the item at position, and closes the pop.
     */
    private void jumpShopOwner(String mCurStoreId, int position, String manager_id){
        ShopOwnerPopWindow popWindow = new ShopOwnerPopWindow(mContext, mCurStoreId, manager_id);
        popWindow.setChooseListerner(new ShopOwnerAdapter.IChooseListerner() {

            @Override
            public void onChoose() {

                FigureVisibleUsers.VisibleUsersItem item = popWindow.getChooseItem();
                // With no choice the item stays unchanged, but the pop is still closed.
                if (item != null){
                    FigureStoreManagerEntity.FigureStoreManagerItem bean = mDatas.get(position);
                    bean.manager_id = item.user_id;
                    bean.manager_name = item.realname;
                    bean.manager_account = item.username;
                    bean.manager_mobile = item.mobile;
                    // Rebinding the row shows the new name, account and mobile. The old watcher is
                    // detached before the number is set, so only this item is written.
                    notifyItemChanged(position);

                }
                popWindow.hidePopupWindow();
            }


        });
        popWindow.showPopupWindow();

        // Set after showPopupWindow. Each dismissal calls the pop's backgroundAlpaha helper with
        // 1.0f.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow.backgroundAlpaha(mContext, 1.0f);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }



    class StoreManagerHolder extends RecyclerView.ViewHolder {
        TextView store_name;
        TextView store_addr;
        TextView store_zhanghao;
        EditText store_phone;
        /**
         * The watcher currently attached to store_phone, kept so the next bind can detach it.
         */
        TextWatcher phoneWatcher;

        StoreManagerHolder(View itemView) {
            super(itemView);
            store_name = itemView.findViewById(R.id.store_name);
            store_addr = itemView.findViewById(R.id.store_addr);
            store_zhanghao = itemView.findViewById(R.id.store_zhanghao);
            store_phone = itemView.findViewById(R.id.store_phone);
        }
    }

}
