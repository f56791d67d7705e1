package tsou.activity;

public class MainSettingActivity extends TsouActivity {
}
