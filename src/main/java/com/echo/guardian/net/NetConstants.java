/*
 * Fixed addresses: the base for API requests and the web pages for account, user service, privacy
 * and about-us.
 */
package com.echo.guardian.net;

public interface NetConstants {
    String BASE = "https://prod.schoolapp.example/echo_api_server/";
    String ACCOUNT = "https://prod.schoolapp.example/echoh/#/account";
    String USER_SERVE = "https://prod.schoolapp.example/echoh/#/userserve";
    String PRIVACY = "https://prod.schoolapp.example/echoh/#/privacy";
    String ABOUT_US = "https://prod.schoolapp.example/echoh/#/aboutus";
}
