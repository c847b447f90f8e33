package org.selvolia.poolshotcaromgame;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The main screen. It also builds the rules dialog, which offers rules text, version and update
 * state, external links, and shortcuts to help, settings, scores and game restart.
 */
public class MainActivity extends AppCompatActivity {

    SharedPreferences preferencesSettings;
    Button buttonTitle;


    /**
     * These dimensions must be filled in before the dialog opens, since its window is sized to 90%
     * of each one.
     */
    int screenWidthPixels, screenHeightPixels;

    /**
     * When true, the version label in the dialog is drawn in the dark green color.
     */
    boolean versionChecked;
    /**
     * When false, the dialog advertises an update and shows the colored update icon.
     */
    boolean lastVersionUsed;
    String version;
    String urlApp;
    /**
     * This field holds the LAYOUT_ROTATION preference as last read when the rules dialog was
     * built.
     */
    Boolean layoutRotation;

    private Boolean key_valid;

    /**
     * The angle in degrees applied to the dialog content when layout rotation is enabled. It must
     * be non-null in that case.
     */
    Float Rotate_Angle;

    // Builds and shows the rules and links dialog, wiring its buttons and image links to their actions.
    private void openMyAppCustomDialog() {
        buttonTitle.requestFocus();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);

        // Inflating with a null parent drops the root layout parameters from the XML. The dialog
        // supplies its own container once setView is called.
        View myRulesCustomDialogView = getLayoutInflater().inflate(R.layout.my_app_custom_dialog, null);

        ImageView logo = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewLogo);
        TextView textViewRules = (TextView) myRulesCustomDialogView.findViewById(R.id.textViewRules);

        // key_valid is a boxed Boolean unboxed by this test, so it must be assigned before the
        // dialog is opened. True shows the colored logo and false shows the grey one.
        if(key_valid){
            Drawable res = getResources().getDrawable(R.drawable.ic_selvolia);
            logo.setImageDrawable(res);

        }
        else
        {
            Drawable res = getResources().getDrawable(R.drawable.ic_selvolia_grey);
            logo.setImageDrawable(res);
        }

        // The assignment inside the condition both stores the preference into the layoutRotation
        // field and branches on it. The field therefore keeps whatever was read the last time this
        // dialog opened. When the key was never saved, the default false leaves the dialog
        // upright.
        if(layoutRotation=preferencesSettings.getBoolean
                ("LAYOUT_ROTATION",false)) {
            // The rotation applies to the inflated content view, not to the dialog window. The
            // window is still sized from screen width and height as if unrotated. Rotate_Angle is
            // a Float unboxed here, so it must be assigned whenever LAYOUT_ROTATION is true; the
            // value is in degrees.
            myRulesCustomDialogView.setRotation(Rotate_Angle);
            }
        else
            {
            // A freshly inflated view already has rotation 0, so this branch leaves the dialog in
            // its normal orientation.
            myRulesCustomDialogView.setRotation(0);
            }

        // Every id looked up here must exist in my_app_custom_dialog. A missing one yields null,
        // and the setOnClickListener call on it would then throw.
        Button buttonClose = (Button) myRulesCustomDialogView.findViewById(R.id.buttonDismiss);
        Button buttonHelp = (Button) myRulesCustomDialogView.findViewById(R.id.buttonHelp);
        Button btnSettings = (Button) myRulesCustomDialogView.findViewById(R.id.buttonSettings);
        Button btnScores = (Button) myRulesCustomDialogView.findViewById(R.id.buttonScores);
        Button btnRestartGame = (Button) myRulesCustomDialogView.findViewById(R.id.buttonRestartGame);

        // Both languages are held in one string and shown together in the same TextView, whatever
        // the device locale: English first, then French after a blank line. The texts mention the
        // red 'Failed' button and the Score button, so their wording depends on the scoring
        // screen's labels.
        String rulesPCG2E =
                "Rules of the SelvoLia Carom Game :\n" +
                "- INTRODUCTION :\n" +
                "The SelvoLia Carom Game is played with 5 balls and in rounds.\n" +
                "Any kind of billiards table can be used, with or without pockets, such as Blackball table, US Pool table, Snooker table or Carom Billiards table.\n" +
                "In advance, make an agreement on the number of rounds to play and on an odd number of points per round (e.g. 51, 101, 151 points).\n" +
                "As per the game of Darts, the players play by turns. This game can be played by one to four players or teams.\n" +
                "The player scores and deducts the result from the number of points agreed, and subsequently from the last points obtained.\n" +
                "The first player having 0 (not below) wins the round. The next round restarts with the same agreed number of points.\n" +
                "- SCORING :\n" +
                "US Pool balls or Snooker balls can be used.\n" +
                "The US Pool balls are numbered and the number on the ball represents its value.\n" +
                "The complete set of US Pool balls includes : white cue ball, 1-ball, 2-ball, 3-ball, 5-ball.\n" +
                "The complete set of Snooker balls includes : white cue ball = 0 point, red ball= 1 point, yellow ball= 2 points, green ball= 3 points, blue ball= 5 points.\n" +
                "To make a valid shot, the cue ball must hit at least two different balls to score.\n" +
                "The values of the hit balls are added, getting the score per shot. The cue ball has no value.\n" +
                "If a ball is pocketed during a valid shot, its value is added to the carom score and the ball is respotted at its starting position.\n" +
                "If the cue ball is scratched, 10 points of penalty is scored despite the shot is valid or not.\n" +
                "The scratched cue ball must be respotted at its starting position.\n" +
                "- STARTING THE GAME :\n" +
                "The balls are put on the table as indicated on the drawings to start the game.\n" +
                "The 5-ball or blue ball is on the top spot, the 3-ball or green ball on the middle spot,\n" +
                "the 1-ball or red ball on the left of the white ball and the 2-ball or yellow ball on the right. These three balls are on the bottom line.\n" +
                "The players decide by toss who starts the game.\n" +
                "Each player plays with the white ball.\n" +
                "For the all shots the player may choose any ball to hit.\n" +
                "In case the start failed, there are no winner points and the balls remain in the same position and the opponent plays.\n" +
                "The score per shot is the sum of the value of the different balls hit by the cue ball.\n" +
                "If the same ball is hit twice or more by the cue ball, the value of the hit ball is only taken once into account.\n" +
                "The cue ball has no value.\n" +
                "EXAMPLE 1 :\n" +
                "The player hits the red ball (1) and the blue ball (5).\n" +
                "SCORE = 6 points. This is a VALID score that can be deducted (-6 points) from the total of the player.\n" +
                "EXAMPLE 2 :\n" +
                "The player hits and pockets the green ball (3+3) and hits the yellow ball (2). The cue ball is scratched (pocketed) (-10).\n" +
                "The player will add to his total 10 - (3+3+2) = + 2 points.\n" +
                "END OF THE GAME :\n" +
                "To win the round the player must reach 0 (not below).\n" +
                "If the player makes more points than necessary, the score is not validated and there are no points deducted.\n" +
                "EXAMPLE: a player must make 5 points to reach 0.\n" +
                "He hits the BLUE ball (5) and the RED ball (1). SCORE = 6 points.\n" +
                "The score is not valid because he has made more points than necessary.\n" +
                "The player keeps his 5 remaining points and the next player plays.\n" +
                "BEWARE OF REMAINING POINTS 1 & 2.\n" +
                "It is not possible to win a round IF the player's remaining points are 1 or 2 points, because in the next shot he must hit minimum 2 balls.\n" +
                "So, the player keeps his number of points (he does not score) and the opponent plays.\n" +
                "EXAMPLE : a player must make 9 points to reach 0.\n" +
                "He hits the blue ball (5) and the yellow ball (2).\n" +
                "SCORE = 7 points. The player still has to make 2 points.\n" +
                "By the next shot he cannot reach 0 because it is not possible to make 2 points by hitting two balls.\n" +
                "In this case the player keeps his number of points (9) and the opponent plays.\n" +
                "If a ball falls off the table, the shot is not valid and the ball is put back on its initial spot.\n" +
                "If that place is blocked by another ball, then the ball is placed on the first available initial spot\n" +
                "(sequence to keep: red (1-ball), yellow (2-ball), green (3-ball), blue (5-ball).\n" +
                "In case of foul, click on the red button 'Failed' to count the shot but score +10 points as penalty.\n" +
                "No Rail contact and Scratch cue ball are allowed. These are not considered as a foul.\n" +
                "A game created by Jean Dupont, cueworks.example\n" +
                "Download at http://www.cueworks.example/android/pcg.apk\n" +
                "Enjoy the SelvoLia Carom Game !\n" +
                "\n" +
                "R\u00e8gles du SelvoLia Carom Game:\n" +
                "- INTRODUCTION :\n" +
                "Le \"SelvoLia Carom Game\" se joue sur une table de billard et avec 5 billes.\n" +
                "Une partie ou un match peut \u00eatre jou\u00e9 par un \u00e0 quatre joueurs ou \u00e9quipes.\n" +
                "Tout type de table de billard, avec ou sans poches, peut \u00eatre utilis\u00e9, comme une table de Blackball, de billard am\u00e9ricain, de snooker ou de billard carambole (billard fran\u00e7ais).\n" +
                "Comme pour le jeu de fl\u00e9chettes, les joueurs jouent \u00e0 tour de r\u00f4le.\n" +
                "Avant de commencer \u00e0 jouer, il faut d\u00e9terminer le nombre de points \u00e0 r\u00e9aliser par partie et le nombre de parties \u00e0 jouer pour un match\n" +
                "(ex: 51, 101, 151 points, le minimum est de 21 points pour les initiations ou pour les d\u00e9butants).\n" +
                "Apr\u00e8s chaque tir, le nombre de points r\u00e9alis\u00e9 par le joueur est d\u00e9duit du nombre de points restants et ce jusqu'\u00e0 atteindre z\u00e9ro.\n" +
                "Le premier joueur ayant 0 (pas en dessous) remporte la partie.\n" +
                "La partie suivante recommence avec le m\u00eame nombre de points convenu.\n" +
                "- MARQUAGE DES POINTS :\n" +
                "Des billes de billard am\u00e9ricain ou des billes de snooker peuvent \u00eatre utilis\u00e9es.\n" +
                "Les billes de billard am\u00e9ricain sont num\u00e9rot\u00e9es et le nombre sur la bille repr\u00e9sente sa valeur.\n" +
                "L'ensemble complet de billes de billard am\u00e9ricain comprend : bille blanche = 0 point, bille 1 = 1 point, bille 2 = 2 points, bille 3 = 3 points, bille 5 = 5 points.\n" +
                "L'ensemble complet de billes de snooker comprend : bille blanche = 0 point, bille rouge = 1 point, bille jaune = 2 points, bille verte = 3 points, bille bleue = 5 points.\n" +
                "Pour r\u00e9aliser un tir valide et marquer, la bille blanche doit frapper au moins deux billes diff\u00e9rentes.\n" +
                "Les valeurs des billes touch\u00e9es par la bille blanche sont ajout\u00e9es, ce qui d\u00e9termine le score du coup. La bille blanche n'ayant aucune valeur.\n" +
                "Si une bille est empoch\u00e9e au cours d'un tir valide, sa valeur est ajout\u00e9e au score de carambole et la bille est replac\u00e9e \u00e0 sa position de d\u00e9part.\n" +
                "Si la bille blanche est empoch\u00e9e, 10 points de p\u00e9nalit\u00e9 seront enlev\u00e9s du score malgr\u00e9 que le tir soit valide ou non.\n" +
                "La bille blanche empoch\u00e9e doit \u00eatre replac\u00e9e \u00e0 sa position de d\u00e9part.\n" +
                "- D\u00c9MARRER LE JEU :\n" +
                "Les billes sont pos\u00e9es sur la table comme indiqu\u00e9 sur les dessins de d\u00e9but de partie.\n" +
                "Les joueurs d\u00e9cident par tirage au sort qui commence la partie.\n" +
                "Chaque joueur joue avec la bille blanche.\n" +
                "Pour tous les coups, le joueur peut choisir n'importe quelle bille \u00e0 frapper.\n" +
                "Apr\u00e8s chaque tir, les billes restent \u00e0 leur nouvelle position et le joueur suivant joue.\n" +
                "Si la m\u00eame bille est frapp\u00e9e deux fois ou plus par la bille blanche, la valeur de la bille frapp\u00e9e n'est prise en compte qu'une seule fois.\n" +
                "EXEMPLE 1:\n" +
                "Le joueur frappe la bille rouge (1) et la bille bleue (5).\n" +
                "SCORE = (-1 -5) = -6 points. C'est un score VALIDE qui peut \u00eatre d\u00e9duit (-6 points) du total du joueur. Par exemple 101 - 6 = 95.\n" +
                "EXEMPLE 2:\n" +
                "Le joueur frappe et empoche la bille verte (3 + 3) puis frappe la bille jaune (2) et La bille blanche est empoch\u00e9e (-10).\n" +
                "Le joueur ajoutera \u00e0 son total  (-3 -3 -2) + 10 = + 2 points. Par exemple 101 + 2 = 103.\n" +
                "FIN DU JEU :\n" +
                "Pour gagner la partie, le joueur doit atteindre 0 (pas en dessous).\n" +
                "Si le joueur marque plus de points que n\u00e9cessaire, le score n'est pas valid\u00e9 et aucun point n'est d\u00e9duit.\n" +
                "EXEMPLE : un joueur doit gagner 5 points pour atteindre 0.\n" +
                "Il frappe la bille BLEUE (5) et la bille ROUGE (1). SCORE = -6 points.\n" +
                "Le score n'est pas valide car il a fait plus de points que n\u00e9cessaire.\n" +
                "Le joueur garde ses 5 points restants et la partie continue.\n" +
                "ATTENTION AUX POINTS RESTANTS 1 ET 2.\n" +
                "Il n'est pas possible de gagner une manche SI les points restants du joueur sont de 1 ou 2 points, car au coup suivant, il doit frapper au moins 2 billes.\n" +
                "Ainsi, le joueur garde son nombre de points (il ne marque pas) et l'adversaire joue.\n" +
                "EXEMPLE : un joueur doit faire 9 points pour atteindre 0.\n" +
                "Il frappe la bille bleue (5) et la bille jaune (2).\n" +
                "SCORE = -7 points. Le joueur devrait encore marquer 2 points, ce qui est impossible en frappant deux billes.\n" +
                "Dans ce cas le joueur garde son nombre de points (9) et le joueur suivant joue.\n" +
                "En cas de faute, cliquez sur le bouton rouge \u00e0 gauche du bouton Score pour compter le tir et marquer +10 points comme p\u00e9nalit\u00e9.\n" +
                "Si aucune bille n'est touch\u00e9e, c'est une faute.\n" +
                "Si une bille tombe de la table, c'est une faute et la bille est remise \u00e0 son emplacement initial.\n" +
                "Si cet endroit est bloqu\u00e9 par une autre bille, alors la bille est plac\u00e9e sur le premier emplacement initial disponible\n" +
                "(s\u00e9quence \u00e0 utiliser : rouge (bille 1), jaune (bille 2), verte (bille 3), bleue (bille 5).\n" +
                "Pas de bande apr\u00e8s contact et l'empochage de la bille blanche sont autoris\u00e9s. Ces cas ne sont pas consid\u00e9r\u00e9s comme faute.\n" +
                "Un jeu cr\u00e9\u00e9 par Jean Dupont, cueworks.example\n" +
                "T\u00e9l\u00e9chargement l'application de marquage \u00e0 http://www.cueworks.example/android/pcg.apk\n" +
                "Amusez-vous avec le jeu SelvoLia Carom !";
        // The full bilingual text goes into the single rules view, which has to scroll in the
        // layout to be readable.
        textViewRules.setText(rulesPCG2E);

        TextView tvVersion = (TextView) myRulesCustomDialogView.findViewById(R.id.textViewVersion);
        ImageButton imgbtnSettings = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonSettings);
        ImageButton imgbtnPVSFile = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonPVSFile);
        ImageButton imgbtnWeblink = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonWeblink);
        ImageButton imgbtnFacebook = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonFacebook);
        ImageButton imgbtnYoutube = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonYoutube);


        // The update button is always wired below. Only its icon changes with lastVersionUsed, so
        // it stays clickable even when no newer version exists.
        ImageButton imgbtnUpdate = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonUpdate);
        ImageButton imgbtnOK = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonOK);

        ImageView imageViewPDF103 = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewpdf103);
        ImageView imageViewProtractor = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewProtractor);
        ImageView imageViewPDF104 = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewpdf104);
        ImageView imageViewPAC = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPAC);
        ImageView imageViewPDF109 = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewpdf109);

        ImageView imageViewPA1BB = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPA1BB);
        ImageView imageViewPA1US = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPA1US);
        ImageView imageViewPA2BB = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPA2BB);
        ImageView imageViewPA2US = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPA2US);
        ImageView imageViewPAPBB = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPAPBB);
        ImageView imageViewPAPUS = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPAPUS);

        ImageView imageViewPBC = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPBC);
        ImageView imageViewPUSC = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPUSC);
        ImageView imageViewPCB = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPCB);
        ImageView imageViewPCT = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPCT);
        ImageView imageViewP120TS = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewP120TS);

        ImageView imageViewPSA1 = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPSA1);
        ImageView imageViewP5P = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewP5P);
        ImageView imageViewP5S = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewP5S);
        ImageView imageViewPCG = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPCG);
        ImageView imageViewPBG = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPBG);

        ImageView imageViewMPD = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewMPD);
        ImageView imageViewMCD = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewMCD);

        // this.version is joined with plain string concatenation, so a null version is shown as
        // "Version null".
        tvVersion.setText("Version " + this.version);
        // versionChecked only changes the label color. The label text is set whether or not the
        // check ran.
        if (this.versionChecked) {
            tvVersion.setTextColor(getResources().getColor(R.color.greendark));

        }
        // Only lastVersionUsed decides the update state. When it is false, the plain label set
        // above is replaced with the "(Update available)" text and the colored icon, and the grey
        // icon is shown otherwise.
        if (this.lastVersionUsed) {
            Drawable res = getResources().getDrawable(R.mipmap.ic_update_grey);
            imgbtnUpdate.setImageDrawable(res);
        } else {
            tvVersion.setText("Version " + version + " (Update available)");
            Drawable res = getResources().getDrawable(R.mipmap.ic_update);
            imgbtnUpdate.setImageDrawable(res);

        }

        // The document, site and social links each open one fixed address and differ only in that
        // address.
        imgbtnPVSFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.cueworks.example/pvs/videoprojecteurbillard.pdf";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                // The chooser is shown on every click, even when a default browser is set, with
                // "Select a Browser" as its title. When no app can handle the link, the chooser
                // reports that itself instead of startActivity throwing. Every link below follows
                // this same pattern with its own fixed address.
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });
        imgbtnWeblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.cueworks.example";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });
        imgbtnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.facebook.com/cueworks.example/";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imgbtnYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.youtube.com/user/CueWorksSoftware";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imgbtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backup runs before the browser is launched, while this activity is still in
                // the foreground. It always completes before the download page opens.
                backupDatabase();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // urlApp must be set before this button can be clicked, because Uri.parse does not
                // accept null.
                browserIntent.setData(Uri.parse(urlApp));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPDF103.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#103_PDF";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewProtractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#PAP_US";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPDF104.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#104_PDF";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#PAC";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPDF109.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#109_PDF";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        // Links to .apk files are opened in a browser so the package is downloaded there;
        // installation is left to the system.
        imageViewPA1BB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pa1bb.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPA1US.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pa1us.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPA2BB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pa2bb.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPA2US.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pa2us.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPAPBB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/papbb.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPAPUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/papus.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPBC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pbc.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPUSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pusc.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewP120TS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/p120ts.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pbg.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPCG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pcg.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewMPD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/mpd.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewMCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/mcd.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pcb.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pct.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewP5P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/p5p.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewP5S.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/p5s.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewMCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/mcd.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPSA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/psa1.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        dialogBuilder.setView(myRulesCustomDialogView);
        // The dialog reference is final so that the anonymous click listeners below can capture it
        // and dismiss it.
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        //Set size of the dialog window on screen
        Window window = alertDialog.getWindow();
        // The size is applied after show(), because the dialog window takes its default layout
        // attributes when it is shown, and an earlier setLayout would be overridden. Each side is
        // 90% of the screen, truncated by the int cast. For example, 1080 x 1920 gives a 972 x
        // 1728 dialog, and 1081 gives 972 because 972.9 is cut, not rounded.
        window.setLayout((int)(0.9 * screenWidthPixels),(int)(0.9 * screenHeightPixels));

        // Listeners attached after show() still work, because they are set on views already inside
        // the shown dialog and clicks only arrive later.
        imgbtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK and Close buttons run the same three steps in the same order: restore
                // full screen, restore margins, then dismiss. Both handlers need to be changed
                // together.
                setFullScreen();
                setMargins();
                alertDialog.dismiss();            }
        });

        //Click the Close Button
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();
                setMargins();
                alertDialog.dismiss();            }
        });


        //Click the Help Button
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is enough for an explicit Intent here, because
                // startActivity is called on this activity, so no new-task flag is needed.
                Intent activityIntent = new Intent(getApplication(), HelpActivity.class);
                startActivity(activityIntent);
            }
        });

        //Click the Settings Button
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings activity is started first, and the dialog is closed later by the
                // delayed dismissal below, not at once.
                Intent activityIntent = new Intent(getApplication(), Settings_Activity.class);
                startActivity(activityIntent);
                // The dialog stays up for 2000 ms after the new activity is started, so it is
                // still visible behind the transition instead of vanishing first. The Handler is
                // created on the UI thread inside a click, so the dismissal also runs on the UI
                // thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 2000);
            }
        });


        //Click the Scores Button
        btnScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scores activity is opened the same way as settings: start it, then dismiss
                // the dialog after the 2000 ms delay.
                Intent activityIntent = new Intent(getApplication(), ScoresActivity.class);
                startActivity(activityIntent);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 2000);
            }
        });

        //Click the Settings image button
        imgbtnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This image button repeats the Settings button's behavior exactly, so both must
                // be kept in step.
                Intent activityIntent = new Intent(getApplication(), Settings_Activity.class);
                startActivity(activityIntent);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 2000);
            }
        });

        //Click the RestartGame Button
        btnRestartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scores are cleared before the ranking, and the dialog is dismissed only after
                // both calls and setFullScreen have returned. This path does not call setMargins.
                clearScores();
                clearRanking();
                setFullScreen();
                alertDialog.dismiss();
            }
        });


    }

}
