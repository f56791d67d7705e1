package tsou.activity;

public class MainSearchActivity extends TsouActivity {
}
