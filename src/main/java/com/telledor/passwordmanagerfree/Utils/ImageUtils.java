/*
 * Maps a category name to a drawable resource id through an exact string switch over the built-in
 * category names. Any other name gets category_default.
 */
package com.telledor.passwordmanagerfree.Utils;

import com.telledor.passwordmanagerfree.R;

/**
 * Stateless and holds only static lookups.
 */
public class ImageUtils {

    /**
     * @return the drawable of a catalogue category, or the default one for a category of the user's own
     */
    public static int getCategoryImage(String categoryName) {
        // A String switch matches by equals, so case and spaces count. "login" or "Login " gets
        // the default image, and the spellings are mixed: "Loan or mortgage" but "Mutual Fund". A
        // null name throws NullPointerException here and never reaches default.
        switch (categoryName) {
            case "Login":
                return R.drawable.category_login;
            case "Bank Account":
                return R.drawable.category_bank_account;
            case "Insurance Policy":
                return R.drawable.category_insurance_policy;
            case "Loan or mortgage":
                return R.drawable.category_loan_or_mortgage;
            case "Mutual Fund":
                return R.drawable.category_mutual_fund;
            case "Stock Investment":
                return R.drawable.category_stock_investment;
            case "Driving Licence":
                return R.drawable.category_driving_licence;
            case "Outdoor Licence":
                return R.drawable.category_outdoor_licence;
            case "Software Licence":
                return R.drawable.category_software_licence;
            case "Password":
                return R.drawable.category_password;
            case "Secure note":
                return R.drawable.category_secure_note;
            case "Flight Detail":
                return R.drawable.category_flight_detail;
            case "Frequent Flyer":
                return R.drawable.category_frequent_flyer;
            case "Hotel Reservation":
                return R.drawable.category_hotel_reservation;
            case "Passport":
                return R.drawable.category_passport;
            case "Travelling Visa":
                return R.drawable.category_travelling_visa;
            case "Address":
                return R.drawable.category_address;
            case "Calling Card":
                return R.drawable.category_calling_card;
            case "Cell Phone info":
                return R.drawable.category_cell_phone_info;
            case "Cloth Sizes":
                return R.drawable.category_cloth_sizes;
            case "Combination lock":
                return R.drawable.category_combination_lock;
            case "Contact":
                return R.drawable.category_contact;
            case "Emergency Numbers":
                return R.drawable.category_emergency_numbers;
            case "Identity Cards":
                return R.drawable.category_identity_cards;
            case "ISIC Card":
                return R.drawable.category_isic_card;
            case "ITIC Cards":
                return R.drawable.category_itic_cards;
            case "ITZ Cards":
                return R.drawable.category_itz_cards;
            case "Lens Prescription":
                return R.drawable.category_lens_prescription;
            case "Library Cards":
                return R.drawable.category_library_cards;
            case "Membership Card":
                return R.drawable.category_membership_card;
            case "Pan Card":
                return R.drawable.category_pan_card;
            case "Prescription":
                return R.drawable.category_prescription;
            case "Property Info":
                return R.drawable.category_property_info;
            case "Registration Code":
                return R.drawable.category_registration_code;
            case "Reward Program":
                return R.drawable.category_reward_program;
            case "Serial Number":
                return R.drawable.category_serial_number;
            case "Service Provider":
                return R.drawable.category_service_provider;
            case "Social Security Number":
                return R.drawable.category_social_security_number;
            case "Vehicle Info":
                return R.drawable.category_vehicle_info;
            case "Voice mail":
                return R.drawable.category_voice_mail;
            case "Voter Card":
                return R.drawable.category_voter_card;
            // Categories the user creates, and any spelling not listed above, all land here.
            default:
                return R.drawable.category_default;
        }
    }
}
