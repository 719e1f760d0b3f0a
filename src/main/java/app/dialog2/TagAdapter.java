/*
 * List adapter that renders each PatientsInfo as a tag with a name, an avatar and a delete icon
 * whose visibility follows the item's showDelete flag. The backing list can be replaced through
 * setPatients, which refreshes the view. Rows reuse views through a ViewHolder stored in each
 * view's tag.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import java.util.List;

public class TagAdapter extends BaseAdapter {

    private List<PatientsInfo> patients;
    private Context context;

    public TagAdapter(Context tempContext, List<PatientsInfo> patientList) {
        this.patients = patientList;
        this.context = tempContext;
    }

    public List<PatientsInfo> getPatients() {
        return patients;
    }

    /**
     * Keeps the given list by reference and redraws; a null list shows no tags.
     */
    public void setPatients(List<PatientsInfo> mData) {
        this.patients = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (patients != null && patients.size() > 0) {
            return patients.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity for this cast to succeed.
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gride_tag, null);
            viewHolder.name = convertView.findViewById(R.id.username);
            viewHolder.deleteButton = convertView.findViewById(R.id.delete);
            viewHolder.avatar = convertView.findViewById(R.id.usericon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(patients.get(position).getUserName());
        // Views are recycled, so visibility is set on both branches: a showDelete of 0 hides the
        // icon, and any other value shows it.
        if(patients.get(position).getShowDelete() == 0){
            viewHolder.deleteButton.setVisibility(View.GONE);
        }else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        // A null, empty or uran_female sex picks the female avatar. Otherwise the value is matched
        // in turn against uran_male and the literals jia and jian, each with its own drawable.
        if (TextUtils.isEmpty(patients.get(position).getSex())
                || context.getString(R.string.uran_female).equals(patients.get(position).getSex())) {
            viewHolder.avatar.setBackgroundResource(R.drawable.toux_nvz);
        } else {
            // Reaching here means the sex is non-empty, so calling equals on it cannot fail on
            // null.
            if(patients.get(position).getSex().equals(context.getString(R.string.uran_male))){
                viewHolder.avatar.setBackgroundResource(R.drawable.huanzh_nan);
            }else if(patients.get(position).getSex().equals("jia")){
                viewHolder.avatar.setBackgroundResource(R.drawable.huanz_biaoq_jia);
            }else if(patients.get(position).getSex().equals("jian")){
                viewHolder.avatar.setBackgroundResource(R.drawable.huanz_biaoq_jian);
            }
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView name;
        public ImageView deleteButton;
        public ImageView avatar;
    }
}
