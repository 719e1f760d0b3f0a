/*
 * List adapter that shows each PatientsInfo as a row with name, phone, an age derived from the
 * birthday, and a male or female head icon. setPatients swaps the backing list and refreshes the
 * view. Rows reuse views through a ViewHolder kept in each view's tag.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import app.util2.AppUtils2;

import java.util.List;

public class PatientAdapter extends BaseAdapter {

    private List<PatientsInfo> patients;
    private Context context;

    public PatientAdapter(Context tempContext, List<PatientsInfo> patientList) {
        this.patients = patientList;
        this.context = tempContext;
    }

    public List<PatientsInfo> getPatients() {
        return patients;
    }

    /**
     * Stores the list reference rather than a copy, so later changes to mData show up on the next
     * redraw. A null list is allowed and gives zero rows.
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
        // Requires an Activity context for its layout inflater.
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_uran_gride, null);
            viewHolder.name = convertView.findViewById(R.id.username);
            viewHolder.phone = convertView.findViewById(R.id.phonenm);
            viewHolder.age = convertView.findViewById(R.id.userage);
            viewHolder.avatar = convertView.findViewById(R.id.usericon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(patients.get(position).getUserName());
        viewHolder.phone.setText(patients.get(position).getPhone());
        String age = patients.get(position).getBirthday();
        // The birthday string is passed unchanged to AppUtils2.getAgeFromBirthday, and its result
        // is shown as the age.
        viewHolder.age.setText(AppUtils2.getAgeFromBirthday(age));
        // The male icon is used only when the sex equals the uran_male string exactly; any other
        // value, including null, gets the female icon.
        if (context.getString(R.string.uran_male).equals(patients.get(position).getSex())) {
            viewHolder.avatar.setBackgroundResource(R.drawable.headmale);
        } else {
            viewHolder.avatar.setBackgroundResource(R.drawable.headfemale);
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView name;
        public TextView phone;
        public TextView age;
        public ImageView avatar;
    }
}
