package com.syravan.android;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class PolicyActivity extends AppCompatActivity {
    public interface Interface_Web {
        @GET
        Call<String> getStringResponse(@Url String url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        Bundle extras = getIntent().getExtras();
        ProgressBar Loading = (ProgressBar) findViewById(R.id.Loading);
        Toolbar topAppBar = findViewById(R.id.toolbar);
        topAppBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topAppBar.setTitle(extras.getString("policy"));
        final TextView txtPolicy = (TextView) findViewById(R.id.PolicyText);
        Interface_Web api =
            new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("https://www.app-host.example")
                .build()
                .create(Interface_Web.class);

        String output = "";
        switch (extras.getString("policy")) {
            case "Privacy Policy":
                output = "privacy-policy.html";
                break;
            case "Responsible Gaming":
                output = "rg.html";
                break;
            case "Terms & Conditions":
            case "Bonus Terms & Conditions":
                output = "terms.html";
                break;
        }

        api.getStringResponse("/assets/" + output).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String extractedInfo = response.body();
                    txtPolicy.setText(Html.fromHtml(extractedInfo));
                    Loading.setVisibility(View.GONE);
                    txtPolicy.setVisibility(View.VISIBLE);
                    BetterLinkMovementMethod.linkifyHtml(txtPolicy).setOnLinkClickListener((tv, url) -> {
                        final CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                        customTabsIntent.setToolbarColor(ContextCompat.getColor(txtPolicy.getContext(), R.color.black));
                        customTabsIntent.build()
                            .launchUrl(txtPolicy.getContext(), Uri.parse(url));
                        return true;
                    });
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Loading.setVisibility(View.GONE);
                txtPolicy.setText(R.string.policy_unavailable);
                txtPolicy.setVisibility(View.VISIBLE);
            } 
        });
    }
}
