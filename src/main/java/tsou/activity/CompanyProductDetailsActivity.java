package tsou.activity;

public class CompanyProductDetailsActivity extends TsouActivity {
}
