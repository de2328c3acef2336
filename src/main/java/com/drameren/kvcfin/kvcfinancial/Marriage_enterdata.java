/*
 * Collects the inputs for the wedding savings plan and, once they pass its checks, opens
 * Marriage_calculation with them. The checks run in a fixed order: each field must be non-empty,
 * then every field must parse as a number, then both rates must be at most 100. The first failure
 * puts an error on its field and stops. The entered strings go unchanged into a Bundle, and the
 * new fragment replaces the one in main_frame on the back stack.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class Marriage_enterdata extends Fragment {



EditText etmarriage_cost, etcurrentsaving, etyear, etinfilationrate, etreturnrate;
Button calculate_button;
/**
 * Text copied from the fields on each click; these exact strings go into the Bundle.
 */
String currentsaving,marriage_cost,year,infilation_rate,returnrate;


	public Marriage_enterdata(){

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Inflating the layout for this fragment
		View rootView = inflater.inflate(R.layout.marriage_enterdata, container, false);

		etmarriage_cost=(EditText)rootView.findViewById(R.id.editText);
		etcurrentsaving=(EditText)rootView.findViewById(R.id.editText5);
		etyear=(EditText)rootView.findViewById(R.id.editText6);
		etinfilationrate=(EditText)rootView.findViewById(R.id.editText7);
		etreturnrate=(EditText)rootView.findViewById(R.id.editText8);

		calculate_button=(Button)rootView.findViewById(R.id.Calculate_button);
		calculate_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				year=etyear.getText().toString();
				currentsaving=etcurrentsaving.getText().toString();
				marriage_cost=etmarriage_cost.getText().toString();
				infilation_rate=etinfilationrate.getText().toString();
				returnrate=etreturnrate.getText().toString();

				// Fields are checked for emptiness in the order year, savings, cost, inflation,
				// return, and the length check rejects empty text; only the first empty field gets
				// an error.
				if (year != "" && year.length() != 0)
				{
					if (currentsaving != "" && currentsaving.length() != 0){
						if(marriage_cost != "" && marriage_cost.length() != 0){
							if (infilation_rate != "" && infilation_rate.length() !=0){
								if (returnrate != "" && returnrate.length() != 0){

									// Text that is not a number, such as a lone ".", is
									// rejected with an error on its field.
									double inflationValue;
									double returnValue;
									try {
										inflationValue=Double.parseDouble(infilation_rate);
									} catch (NumberFormatException e) {
										etinfilationrate.setError("Please enter valid Rates");
										return;
									}
									try {
										returnValue=Double.parseDouble(returnrate);
									} catch (NumberFormatException e) {
										etreturnrate.setError("Please enter valid return Rate");
										return;
									}
									// parsing follows the field being parsed, so the error lands
									// on the right one: for year 5 and savings abc, year parses,
									// parsing moves to savings, and that parse throws.
									EditText parsing=etyear;
									try {
										Double.parseDouble(year);
										parsing=etcurrentsaving;
										Double.parseDouble(currentsaving);
										parsing=etmarriage_cost;
										Double.parseDouble(marriage_cost);
									} catch (NumberFormatException e) {
										parsing.setError("Please enter a valid number");
										return;
									}

									// Rates are capped at 100 percent: 100 passes and 100.5 fails.
									if (inflationValue<=100){
										if (returnValue<=100){

											Fragment fragment = new Marriage_calculation();
											Bundle bundle=new Bundle();
											// These keys must match the ones Marriage_calculation
											// reads, spelling included.
											bundle.putString("years", year);
											bundle.putString("current_savings", currentsaving);
											bundle.putString("marriage_cost", marriage_cost);
											bundle.putString("infliationrate", infilation_rate);
											bundle.putString("return_rate", returnrate);
											fragment.setArguments(bundle);



											FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

											transaction.replace(R.id.main_frame, fragment);

											// Adding the transaction to the back stack lets back
											// return to this form.
											transaction.addToBackStack(null);
											transaction.commit();
										} else {
											etreturnrate.setError("Please enter valid return Rate");
										}
									}

									else {
										etinfilationrate.setError("Please enter valid Rates");

									}


								} else {
									etreturnrate.setError("Please enter correct Returnr ate");

								}

							}else{
								etinfilationrate.setError("Please enter Rate");
							}

						}else {

							etmarriage_cost.setError("Please enter Monthly Savings");

						}


					}else {

						etcurrentsaving.setError("Please enter Current savings");
					}



				} else {
					etyear.setError("Please enter the year");
				}
			}

		});

		return rootView;
	}

}
