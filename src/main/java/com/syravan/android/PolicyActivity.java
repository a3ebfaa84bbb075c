/*
 * Shows one policy document. The caller's "policy" extra is used both as the toolbar title and to
 * pick an HTML page under /assets/. The page is fetched as plain text with Retrofit and rendered
 * into a TextView, and its links open in Custom Tabs. Any failure hides the spinner and shows a
 * fallback string instead.
 */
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

        // Expects the "policy" extra to be present, as every MainActivity entry that opens this
        // screen supplies it.
        Bundle extras = getIntent().getExtras();
        ProgressBar loading = findViewById(R.id.Loading);
        Toolbar topAppBar = findViewById(R.id.toolbar);
        topAppBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topAppBar.setTitle(extras.getString("policy"));
        final TextView txtPolicy = findViewById(R.id.PolicyText);
        Interface_Web api =
            new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("https://www.app-host.example")
                .build()
                .create(Interface_Web.class);

        String page = "";
        // Both terms titles load terms.html; an unknown title leaves page empty, so the request
        // targets /assets/ itself.
        switch (extras.getString("policy")) {
            case "Privacy Policy":
                page = "privacy-policy.html";
                break;
            case "Responsible Gaming":
                page = "rg.html";
                break;
            case "Terms & Conditions":
            case "Bonus Terms & Conditions":
                page = "terms.html";
                break;
        }

        api.getStringResponse("/assets/" + page).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply is wrapped in an HttpException and sent to onFailure, so every
                // failure shows the same fallback.
                if (response.isSuccessful()) {
                    txtPolicy.setText(Html.fromHtml(response.body()));
                    loading.setVisibility(View.GONE);
                    txtPolicy.setVisibility(View.VISIBLE);
                    // Returning true consumes the tap, so each link opens in a Custom Tab with a
                    // black toolbar instead of the default link action.
                    BetterLinkMovementMethod.linkifyHtml(txtPolicy).setOnLinkClickListener((tv, url) -> {
                        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(txtPolicy.getContext(), R.color.black));
                        builder.build()
                            .launchUrl(txtPolicy.getContext(), Uri.parse(url));
                        return true;
                    });
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loading.setVisibility(View.GONE);
                txtPolicy.setText(R.string.policy_unavailable);
                txtPolicy.setVisibility(View.VISIBLE);
            } 
        });
    }
}
