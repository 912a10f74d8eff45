package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.datamodel.GetTicket;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener,
ABApiClient.TicketDetailsCallback, ABApiClient.LoginCallback3, ABApiClient.LoginSecondaryListener {

	private AppPreferences appUtils;
	private ABPaymentRequest paymentRequest;
	private ABPaymentResponse paymentResponse;
	private GetTicketResponse ticketResponse2, ticketResponse3;
	private GetTicketRequest ticketRequest2;

	private ArrayList<ABPassengerInfo> passengers;
	
	private ABSearchData onwardSearchData;
   
	private ArrayList<ABDiscountTagModel> discountTags;
	private Float baseFare, onwardFare, extraFare;
	private String primeCouponCode;

	private boolean primeEnabled, whatsAppEnabled;

	private ABCustomTextView statusText;
	private AlertDialog alertDialog;
	private ImageView failureIcon, checkIcon;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private ABCustomTextView offerLabel;
	private boolean checkIconOn;

	private ImageView confirmOfferImage;
	private LinearLayout bannerSingleContainer;
	private LinearLayout bannerContainer;
	private String bannerLink;
	private EditText inputField;
	private LinearLayout actionContainer;
	private Animation slideAnimation;

	private File ticketFile;
	private View contentView;
	private View contentView2;

	private void downloadTicket(String url){

		String fileName="";
		// The name falls back to a generic one when there is no ticket or no PNR, e.g. PNR "AB123"
		// gives "Busportal_AB123.pdf", otherwise "Busportal_ticket.pdf". Only null is checked, so
		// an empty PNR gives "Busportal_.pdf".
		if(ticketResponse2!=null && ticketResponse2.getTicketList()!=null
				&& ticketResponse2.getTicketList().size()>0 && ticketResponse2.getTicketList().get(0).getPNR()!=null){
			fileName="Busportal"+"_"+ticketResponse2.getTicketList().get(0).getPNR()+".pdf";
		}else
			fileName="Busportal"+"_"+"ticket"+".pdf";

		// The task receives the URL first and the file name second.
		new TicketDownloadTask(this).execute(url,fileName);
	}

	private void requestReview() {
		ReviewManager manager = ReviewManagerFactory.create(this);
		// The review flow can only be launched once the request task has completed, so launching
		// is chained to its listener.
		manager.requestReviewFlow().addOnCompleteListener(task -> launchReviewFlow(manager, task));
	}

	private void toggleCheckIcon(){
		// checkIconOn must always match the drawable shown, because it is the only record of the
		// user's choice.
		if (!checkIconOn) {
			checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tick_mark_selected));
			checkIconOn = true;
		}else {
			checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tick_mark));
			checkIconOn = false;
		}
	}

	private void showBanners(GetTicketResponse ticketResponse){
		// Clearing first keeps repeated calls from stacking duplicate banner views.
		bannerContainer.removeAllViews();
		if(ticketResponse.getConfirmationBanners()!=null && ticketResponse.getConfirmationBanners().size()>0){

			bannerContainer.setVisibility(View.VISIBLE);
			if(ticketResponse.getConfirmationBanners()!=null && ticketResponse.getConfirmationBanners().size()==1) {
				bannerSingleContainer.setVisibility(View.VISIBLE);

				String bannerImage=ticketResponse.getConfirmationBanners().get(0).getBannerUrl();
				String link=ticketResponse.getConfirmationBanners().get(0).getBannerLink();
				bannerLink= "https://www.busportal.example/redirect/SharitGames?isPostData=0";
				// Spaces are encoded so the image address parses as a URI.
				String uri = bannerImage.replace(" ","%20");
				appUtils.recordTimeEvent("Image", uri);
				Picasso.get().load(uri).placeholder(R.drawable.progress_animate)
						.into(confirmOfferImage, new Callback() {
							@Override
							public void onError(Exception e) {
								Picasso.get().load(R.drawable.no_hotel_image).into(getStatusIcon(ABConfirmationFragment.this));
							}

							@Override
							public void onSuccess() {

							}
						});

			}else {

				bannerSingleContainer.setVisibility(View.GONE);
				// Banners without an image URL are skipped, but the loop index still counts them.
				for ( int i=0;i < ticketResponse.getConfirmationBanners().size();i++){
					if(ticketResponse.getConfirmationBanners().get(i).getBannerUrl()!=null &&
							ticketResponse.getConfirmationBanners().get(i).getBannerUrl().length()>0) {
						LayoutInflater vi = (LayoutInflater) ABConfirmationFragment.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View v = vi.inflate(R.layout.include_hotel_image, null);
						ImageView hotelImage = (ImageView) v.findViewById(R.id.homeOfferImageView);
						hotelImage.setTag(ticketResponse.getConfirmationBanners().get(i));

						if (ticketResponse.getConfirmationBanners().get(i).getBannerUrl() != null &&
								ticketResponse.getConfirmationBanners().get(i).getBannerUrl().length() > 0) {
							String uri1 = ticketResponse.getConfirmationBanners().get(i).getBannerUrl().replace(" ", "%20");
							appUtils.recordTimeEvent("Image", uri1);
							Picasso.get().load(uri1).placeholder(R.drawable.progress_animate)
									.into(hotelImage, new Callback() {
										@Override
										public void onError(Exception e) {
											Picasso.get().load(R.drawable.no_hotel_image).into(hotelImage);
										}

										@Override
										public void onSuccess() {

										}
									});
							// This replaces the banner object set as the tag above. The click
							// handler parses the tag as an int index into the full banner list, so
							// it must stay the loop position and not the count of views added.
							hotelImage.setTag(i);
							hotelImage.setScaleType(ImageView.ScaleType.FIT_XY);
							bannerContainer.addView(v);

							hotelImage.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// the tag holds the banner's position in the list
									if (view.getTag() != null) {
										int position = Integer.parseInt(view.getTag().toString());
										Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
										intent.setData(Uri.parse(ticketResponse.getConfirmationBanners().get(position).getBannerLink().replace(" ", "%20")));
										// Clearing the stack and finishing this screen stops Back
										// from returning to the confirmation.
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										finish();
									}
								}
							});
						}
					}
				}
			}
		}else {
			bannerContainer.setVisibility(View.GONE);
		}
	}

	static GetTicketResponse getTicketResponse(ABConfirmationFragment fragment) {
		return fragment.ticketResponse2;
	}

	private void applyTicketFlags(){
		if(appUtils.getWhatsAppObject()!=null){
			// Part 0 equal to "1" turns the WhatsApp option on. When part 0 is null or empty,
			// visibility is left as it was.
			if(appUtils.getWhatsAppObjectPart(0)!=null && !TextUtils.isEmpty(appUtils.getWhatsAppObjectPart(0))){
				if(appUtils.getWhatsAppObjectPart(0).equals("1")){
					checkIcon.setVisibility(View.VISIBLE);

					// Part 2 equal to "1" pre-selects the option. When part 2 is null or empty,
					// the icon is shown but its drawable and checkIconOn are left unchanged.
					if(appUtils.getWhatsAppObjectPart(2)!=null && !TextUtils.isEmpty(appUtils.getWhatsAppObjectPart(2))){
						String value=appUtils.getWhatsAppObjectPart(2);
						if(value!=null && value.equals("1")){
							checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tick_mark_selected));
							checkIconOn=true;
						}else {
							checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tick_mark));
							checkIconOn=false;
						}
					}

				}else {
					checkIcon.setVisibility(View.GONE);
					offerLabel.setVisibility(View.GONE);
				}
			}
		}else {
			checkIcon.setVisibility(View.GONE);
			offerLabel.setVisibility(View.GONE);
		}
	}

	static AppPreferences getAppPreferences(ABConfirmationFragment fragment) {
		return fragment.appUtils;
	}

	private void saveContactDetails(GetTicket getTicket){
		if(getTicket!=null && getTicket.getBusPartnerDetails()!=null && getTicket.getBusPartnerDetails().size()>0){
			for(BusContactDetails partnerDetails:getTicket.getBusPartnerDetails()){
				partnerDetails.setTitle(partnerDetails.getTitle());
				partnerDetails.setValue(partnerDetails.getValue());
				// A missing PNR is stored as an empty string, so every saved row has a ticket
				// value.
				if(getTicket.getPNR()!=null)
					partnerDetails.setTicket(getTicket.getPNR());
				else
					partnerDetails.setTicket("");
				// The type separates partner rows from crew rows in storage.
				partnerDetails.setType("partner");
				partnerDetails.save();
			}
		}

		if(getTicket!=null && getTicket.getCrewDetails()!=null && getTicket.getCrewDetails().size()>0){
			for(BusContactDetails crewDetails:getTicket.getCrewDetails()){
				crewDetails.setName(crewDetails.getName());
				crewDetails.setContactNumber(crewDetails.getContactNumber());
				if(getTicket.getPNR()!=null)
					crewDetails.setTicket(getTicket.getPNR());
				else
					crewDetails.setTicket("");
				crewDetails.setType("crew");
				crewDetails.save();
			}
		}
	}

	static AlertDialog getAlertDialog(ABConfirmationFragment fragment) {
		return fragment.alertDialog;
	}

	private void submitTicketRequest() {

		// Nothing is requested without a payment response. paymentRequest must also be non-null
		// here, and passengers must hold at least one entry, because the first passenger supplies
		// the email and phone.
		if (paymentResponse != null) {
			ticketRequest2 = new GetTicketRequest();
			if (paymentResponse.getRtn_api() != null)
				ticketRequest2.setRtn_api(paymentResponse.getRtn_api());
			if(paymentRequest.getAbhiprimecheck()!=null)
				ticketRequest2.setAbhiprimecheck(paymentRequest.getAbhiprimecheck());
			else
				ticketRequest2.setAbhiprimecheck("0");

			if(paymentRequest.getPrecancelcheck()!=null)
				ticketRequest2.setPrecancelcheck(paymentRequest.getPrecancelcheck());
			else
				ticketRequest2.setPrecancelcheck("0");

			ticketRequest2.setOrder_id(paymentResponse.getOrder_id());
			ticketRequest2.setApi(paymentResponse.getApi());
			ticketRequest2.setEmailId(passengers.get(0).getEmail());
			ticketRequest2.setPhonenum(passengers.get(0).getMobilenumber());
			ticketRequest2.setInsuranceCheck(paymentRequest.getInsuranceCheck());
			if(onwardSearchData!=null && onwardSearchData.getSourceId()!=null) {
				ticketRequest2.setSourceid(onwardSearchData.getSourceId());
			}
			if(onwardSearchData!=null && onwardSearchData.getDestinationId()!=null) {
				ticketRequest2.setDestinationid(onwardSearchData.getDestinationId());
			}
			if(primeCouponCode!=null){
				ticketRequest2.setPrimeId(primeCouponCode);
			}
			// Whatever was copied from paymentRequest above, the value sent is "1" only when
			// primeEnabled is true.
			if(primeEnabled){
				ticketRequest2.setAbhiprimecheck("1");
			} else {
				ticketRequest2.setAbhiprimecheck("0");
			}
			if(whatsAppEnabled){
				ticketRequest2.setIsEnabledWhatsApp(getString(R.string.set_true));
			}else {
				ticketRequest2.setIsEnabledWhatsApp(getString(R.string.set_false));
			}

			// When offline, the user sees an error and no request is sent.
			if (appUtils.isWifiOrMobileConnected())
				ABApiClient.getInstance().fetchTicketDetails(ticketRequest2, this);
			else
				showPaymentError("Network", getString(R.string.no_internet_connection));

		}
	}

	static Animation getSlideAnimation(ABConfirmationFragment fragment) {
		return fragment.slideAnimation;
	}
}
