/*
 * Validates the help form values in a fixed order and, if all pass, posts them through the REST
 * client with the "ANDROID" tag and the stored token. It shows the progress bar first and hides it
 * on every outcome. It reports the first failing check as an error, or passes the server result to
 * updateUi.
 */
package com.renrolia.music.fragments.helpsupport;

import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

import java.util.regex.Pattern;

public class HelpSupportInteractorImpl {

    private HelpSupportView view;

    public HelpSupportInteractorImpl(HelpSupportView view) {
        this.view = view;
    }

    public static boolean isEmailValid(String email) {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    /**
     * Only an exact empty string fails, so a value of just spaces counts as valid.
     */
    private boolean isValid(String value){
       if(value.equalsIgnoreCase(""))
           return false;
       else
           return true;
    }

    /**
     * The checks run as email, phone, reason, content, and only the first failure is reported.
     */
    public void sendMessage(String email,String phone,String reason,String content){
        view.showProgressBar(true);
        if(!isEmailValid(email)){
            view.showProgressBar(false);
            view.showError("Please enter valid email ");
        }else if(!isValid(phone)){
            view.showProgressBar(false);
            view.showError("Please enter valid phone ");
        }else if(!isValid(reason)){
            view.showProgressBar(false);
            view.showError("Please enter valid reason ");
        }
        else if(!isValid(content)){
            view.showProgressBar(false);
            view.showError("Please enter valid content ");
        }else{
            // The request completes asynchronously, and exactly one of the two callbacks hides the
            // progress bar.
            RestClient.getApiInterface().sendMessage(email,phone,reason,content,"ANDROID", CommonData.getToken()).enqueue(new ResponseResolver<HelpSupportModel>() {
                @Override
                public void success(HelpSupportModel helpSupportModel) {
                    view.showProgressBar(false);
                    view.updateUi(helpSupportModel);
                }

                @Override
                public void failure(APIError error) {
                    view.showProgressBar(false);
                    view.showError(error.getMessage());
                }
            });
        }


    }
}
