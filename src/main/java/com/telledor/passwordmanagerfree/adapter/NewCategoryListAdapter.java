/*
 * Lists a fixed set of record categories in a searchable RecyclerView and, when one is tapped,
 * creates a database entry for it with that category's predefined field names before opening the
 * field editor. The shown list starts as the full category list and is swapped for a
 * case-insensitive substring match each time the filter publishes, and an empty match is reported
 * to the registered EmptyInterface. Field names come from a second array kept in step with the
 * category names by index, so the two arrays must stay the same length and order.
 */
package com.telledor.passwordmanagerfree.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.telledor.passwordmanagerfree.DBAdapter;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.ShowFieldsActivity;
import com.telledor.passwordmanagerfree.Utils.ImageUtils;
import com.telledor.passwordmanagerfree.interfaces.EmptyInterface;
import com.telledor.passwordmanagerfree.model.SubCategory;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements EmptyInterface only to forward empty-search notices to the listener given through
 * setEmptyListener.
 */
public class NewCategoryListAdapter extends RecyclerView.Adapter<ViewHolderCategory> implements Filterable, EmptyInterface {

    /**
     * Holds the entry created by the most recent tap; its id and category_id are copied into the
     * launch intent.
     */
    SubCategory addedSubCategory = null;
    /**
     * Rows currently shown: either categoryArrayList itself when there is no query, or a new list
     * of matches built by the filter.
     */
    ArrayList<String> mFilteredList;
    /**
     * Full, unfiltered names in display order; indexes here line up with categoryFields, so tap
     * handling looks names up in this list rather than the filtered one.
     */
    ArrayList<String> categoryArrayList = new ArrayList<>();
    /**
     * Receives empty-search notices; stays null until setEmptyListener is called.
     */
    EmptyInterface emptyInterface;

    /**
     * Used to open the database, start the editor and finish the current screen, so it must be an
     * Activity.
     */
    Context context;

    public NewCategoryListAdapter(Context context) {
        this.context = context;
        // Field initializers run before the constructor body, so dummyCategory is already filled
        // here even though it is declared further down.
        categoryArrayList.addAll(Arrays.asList(dummyCategory));
        // Shares the same list object rather than copying it, so before any search every category
        // is shown.
        mFilteredList = categoryArrayList;
    }

    /**
     * The 41 category names, in the same order as categoryFields.
     */
    String[] dummyCategory = new String[]{"Login", "Bank Account",
            "Insurance Policy", "Loan or mortgage", "Mutual Fund",
            "Stock Investment", "Driving Licence", "Outdoor Licence",
            "Software Licence", "Password", "Secure note", "Flight Detail",
            "Frequent Flyer", "Hotel Reservation", "Passport",
            "Travelling Visa", "Address", "Calling Card", "Cell Phone info",
            "Cloth Sizes", "Combination lock", "Contact",
            "Emergency Numbers", "Identity Cards", "ISIC Card", "ITIC Cards",
            "ITZ Cards", "Lens Prescription", "Library Cards",
            "Membership Card", "Pan Card", "Prescription", "Property Info",
            "Registration Code", "Reward Program", "Serial Number",
            "Service Provider", "Social Security Number", "Vehicle Info",
            "Voice mail", "Voter Card"};
    /**
     * Comma-separated field names, one string for each entry of dummyCategory at the same index;
     * for example index 10, Secure note, splits into the single field Note, and index 9, Password,
     * into Login, Password and Access.
     */
    String[] categoryFields = new String[]{
            "User Name,Email,Password,Phone,URL,Security Questions,Security Answers,Add Note", // Login",
            "Bank Name,Account Holder,Type,Account Number,Customer ID,Routing Number,Branch Name,Branch Code,Swift,"
                    + "IBAN,Branch Address,Branch Phone,Debit card Number,Type,Pin,CVV,Expiry Date,Withdraw Limit,Website,"
                    + "User Name, Login Password,Transaction Password,Help line,TPin", // "Bank Account",
            "Policy Name,Company,Policy Holder,User Name,Password,Agent Name,Number,Type,Premium,Sum Assured,Issue date,Renewal Date,"
                    + "Expiry Date,Term,Nominee,Customer Id,Website,Help line", // "Insurance Policy",
            "Lender,Type,Account Number,User Name,Password,Principal,Interest,Date,Term,Balance,Payment Due,Asset,Phone,Website", // "Loan or mortgage",
            "Fund Name,Fund Type,Launched On,Purchased On,Quantity,Purchased NAV,Current NAV,Website,User Name,Password,Broker,Phone", // "Mutual Fund",
            "Symbol,Account Numeber,Type,Market,Launched On,Purchased On,Purchase Prize,Quantity,Current Prize,Website,User Name,Password,Broker,Phone", // "Stock Investment",
            "Number,Name,Sex,Birth Date,Address,Height,Class,Restriction,State,Country,Expiry Date,Issued On,If lost call", // "Driving Licence",
            "Number,Name,State,Region,County,Valid From,Expiry date,Approved wild life,Quota", // "Outdoor Licence",
            "Version,Product Name,Number of Users,Key,Download Page,Licenced to,Login Page,User Name,Password,Email,Company,Purchased date,order No,Retail Price,Total,Publisher,Website,Support Email,Help Line", // "Software Licence",
            "Login,Password,Access", // "Password",
            "Note", // "Secure note",
            "Flight Number,Air Line,Date,From,To,Time or Date,E-Ticket Number,Confirm#,Website,User Name,Password,Phone", // "Flight Detail",
            "Membership Number,Name,Airline,Date,Mileage,Website,User Name,Password,Customer Service", // Frequent Flyer",
            "Hotel Name,Room No,Address,Reservation ID,Date,Nights,Hotel Reward,Phone,Email,Website,User Name,Password,Concierge,Restaurent", // "Hotel Reservation",
            "Number,Full Name,Sex,Type,Nationality,Birth Place,Birthday,Issued At,Issued On,Expiry Date,Issuing Country,Authority,Replacement,If lost call", // "Passport",
            "Type,Country,Full Name,Number,Valid For,Valid From,Valid Untill,Duration,No of entres,Issued By,Issued Date,Passport No,Remarks,If lost call", // "Travelling Visa",
            "Name,Door No,Street,Locality,City,State,Zip,Country,Phone,Email", // "Address",
            "Access Number,Provider,Card Number,Pin,Pulse Rate,Expiry date,Usage,Website,User Name,Password,If lost call", // "Calling Card",
            "Handset Model,IMEI,Lock Code,SIM Type,SIM Number,PIN,PUK,IMSI,Purchased On,Warrenty", // "Cell Phone info",
            "Name,Suit,Shoe,Shirt,Pant,INSEAM,Skirt,Gloves,Waist,Neck", // "Cloth Sizes",
            "Location,Code", // "Combination lock",
            "First Name,Last Name,Company,Phone(H),Phone(M),Phone(O),Email", // "Contact",
            "Police,Fire Department,Ambulance,Doctor,Dentist,VET,Electric Company,Gas Company,Phone Company,Landlord,Other", // "Emergency Numbers",
            "ID Number,Title,Full Name,PIN,Country,Issued On,Expiry Date,If lost call", // "Identity Cards",
            "Card Number,Studies at,Full Name,Born,Issued On,Expiry Date,If lost call,Add note", // "ISIC Card",
            "Card Number,Teaches at,Full Name,Born,Issued On,Expiry Date,If lost call,Add note", // "ITIC Cards",
            "Card Number,Owner,PIN,Value,Expiry Date,Usage,Wwbsite,User Name,Password,If lost call", // "ITZ Cards",
            "Type,Right(OD),Left(OS),Doctor,Phone", // "Lens Prescription",
            "Card Number,Library,PIN,Hours,Address,Issued On,Expiry Date,Website,User Name,Password,If lost call", // "Library Cards",
            "Member ID,Member Name,Organization,Group,PIN,Phone,Members since,Expiry Date,Website,User Name,Password,Email,If lost call", // "Membership Card",
            "PAN Number,Name,Father's Name,Birth Date,Website,User Name,Password,If lost call", // "Pan Card",
            "Doctor,RX#,Name,Pharmacy,Phone,Brand,Drug,Amount,Take", // "Prescription",
            "Owner,Address,Type,Maintainance Amount,Property Id,TAX Amount,TAX Due Date,Web Page,User Name,Password,Insurance,Insurance Premium,"
                    + "Policy Number,Expiry Date,Insurance Help line", // "Property Info",
            "Name,Number,Date", // "Registration Code",
            "Company,Name,Member ID,Number,PIN,Number 2,Since,Help Line,Reservation Phone,Website", // "Reward Program",
            "Serial,Brand,Model,Prize,Purchase On,Warrenty,Location", // "Serial Number",
            "Provider,Service Type,Custoemr ID,Subscription ID,Address,Website,User Name,Login Password,Help Line", // "Service Provider",
            "Number,Name,Date", // "Social Security Number",
            "Registration Number,Owner,Model,Vehicle Type,Purchase Date,Made,Year,VIN,Service Phone,On Road Help Line,Insurance Provider,Insurance "
                    + "Amount,Policy Number,Expiry Date,Insurance Phone", // "Vehicle Info",
            "Access Number,PIN", // "Voice mail",
            "Full Name,Voter ID,Address,Ward,Location,Congress,State senate,Representative,Address,Issued On,Website,User Name,Password,If lost call", // "Voter Card",

    };


    @Override
    public ViewHolderCategory onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View listItem = layoutInflater.inflate(R.layout.dialog_category_row, parent, false);
        return new ViewHolderCategory(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCategory holder, int position) {
        // position indexes the filtered list, which is the size getItemCount reported.
        final String catName = mFilteredList.get(position);
        // The icon is chosen from the category name, not the position, so it stays correct after
        // filtering moves rows.
        int categoryImageId = ImageUtils.getCategoryImage(mFilteredList.get(position));
        holder.category__dialog_textView.setText(catName);
        holder.category_imageview.setImageResource(categoryImageId);
        // The listener is reattached on every bind and reads the label at click time, so a
        // recycled holder acts on the category it currently shows.
        holder.category__dialog_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String category_name = holder.category__dialog_textView.getText().toString();

                DBAdapter dbHelper = new DBAdapter(context);
                dbHelper.open();
                // indexOf on the full list maps a name back to its field set; with the query card,
                // Pan Card sits at row 7 of the filtered list but at index 30 here, which selects
                // the PAN Number field set.
                String[] fieldNames = categoryFields[categoryArrayList.indexOf(category_name)].split(",");
                // Creates the category with an empty sub-category name and these fields; the
                // returned SubCategory supplies the ids passed on below.
                addedSubCategory = dbHelper.addNewCategoryOrSubCategoryFields(category_name, "", fieldNames);
                // Closed before leaving this screen, since the ids needed next are already held in
                // addedSubCategory.
                dbHelper.close();

                // Opens the editor in edit mode with deleteIfNotSaved set, then finishes this
                // screen so it is removed from the back stack.
                Intent intent = new Intent(context, ShowFieldsActivity.class);
                intent.putExtra("status", "edit");
                intent.putExtra("subcategory_name", "");
                intent.putExtra("_id", addedSubCategory.id);
                intent.putExtra("category_id", addedSubCategory.category_id);
                intent.putExtra("deleteIfNotSaved", true);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list so the row count and binding agree after each search.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<String> filteredList = new ArrayList<>();

                // An empty query returns the full list object itself, restoring every row.
                if (charString.isEmpty()) {

                    filteredList = categoryArrayList;
                } else {

                    for (String str : categoryArrayList) {

                        // Case-insensitive substring test; the query card keeps the nine names
                        // containing Card or Cards, from Calling Card to Voter Card.
                        if (str.toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(str);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the list and then calling notifyDataSetChanged rebinds every visible
                // row.
                mFilteredList = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
                // Zero matches tells the listener to show its empty view; any match hides it
                // again.
                if (mFilteredList.size() == 0)
                    searchNotAvailable(true);
                else
                    searchNotAvailable(false);
            }
        };
    }

    @Override
    public void searchNotAvailable(boolean visible) {
        // Forwards without a null check, so setEmptyListener must have been called before the
        // first filter result is published.
        emptyInterface.searchNotAvailable(visible);
    }

    public void setEmptyListener(EmptyInterface emptyInterface) {
        this.emptyInterface = emptyInterface;
    }
}
